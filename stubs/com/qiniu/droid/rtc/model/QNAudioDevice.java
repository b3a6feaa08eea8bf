/*
 * Stand-in for Qiniu RTC's QNAudioDevice (com.qiniu.droid.rtc.model, Qiniu RTC SDK: native, not
 * served on Maven Central): where the call audio is played.
 */
package com.qiniu.droid.rtc.model;

public enum QNAudioDevice {
    SPEAKER_PHONE(0), WIRED_HEADSET(1), EARPIECE(2);

    private final int value;

    QNAudioDevice(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
