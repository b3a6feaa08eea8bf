/*
 * Stand-in for Qiniu RTC's QNRemoteAudioCallback (com.qiniu.droid.rtc, Qiniu RTC SDK: native, not served
 * on Maven Central): receives a remote track's decoded audio; none is decoded here.
 */
package com.qiniu.droid.rtc;

import java.nio.ByteBuffer;

public interface QNRemoteAudioCallback {
    void onRemoteAudioAvailable(String trackId, ByteBuffer audioData, int size, int bitsPerSample, int sampleRate, int numberOfChannels);
}
