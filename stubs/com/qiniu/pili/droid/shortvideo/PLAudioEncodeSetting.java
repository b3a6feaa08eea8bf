/*
 * Stand-in for Qiniu's PLAudioEncodeSetting (com.qiniu.pili.droid.shortvideo, Qiniu short video SDK: native, not served on Maven Central):
 * audio encoding settings, kept as given.
 */
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {
    private boolean hwCodecEnabled;
    private int channels;

    public PLAudioEncodeSetting setHWCodecEnabled(boolean enabled) {
        this.hwCodecEnabled = enabled;
        return this;
    }

    public PLAudioEncodeSetting setChannels(int channels) {
        this.channels = channels;
        return this;
    }
}
