/*
 * Stand-in for Qiniu RTC's QNAudioSourceCallback (com.qiniu.droid.rtc, Qiniu RTC SDK: native, not served
 * on Maven Central): receives the local microphone audio; none is captured here.
 */
package com.qiniu.droid.rtc;

import java.nio.ByteBuffer;

public interface QNAudioSourceCallback {
    void onAudioSourceAvailable(ByteBuffer audioData, int size, long timestamp);

    void onAudioSourceAvailable(ByteBuffer audioData, int size, int sampleRate, int channels, int bitsPerSample, long timestamp);
}
