/*
 * Stand-in for Qiniu's PLMicrophoneSetting (com.qiniu.pili.droid.shortvideo, Qiniu short video SDK: native, not served on Maven Central):
 * the microphone channel layout, kept as given.
 */
package com.qiniu.pili.droid.shortvideo;

public class PLMicrophoneSetting {
    private int channelConfig;

    public PLMicrophoneSetting setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
        return this;
    }
}
