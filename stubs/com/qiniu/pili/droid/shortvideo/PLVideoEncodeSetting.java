/*
 * Stand-in for Qiniu's PLVideoEncodeSetting (com.qiniu.pili.droid.shortvideo, Qiniu short video SDK: native, not served on Maven Central):
 * video encoding settings, kept as given.
 */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLVideoEncodeSetting {
    private int encodingBitrate;
    private boolean constFrameRate;
    private boolean hwCodecEnabled;
    private int width;
    private int height;
    private int rotationInMetadata;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        this.encodingBitrate = bitrate;
        return this;
    }

    public PLVideoEncodeSetting setConstFrameRateEnabled(boolean enabled) {
        this.constFrameRate = enabled;
        return this;
    }

    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) {
        this.hwCodecEnabled = enabled;
        return this;
    }

    public PLVideoEncodeSetting setPreferredEncodingSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public PLVideoEncodeSetting setRotationInMetadata(int rotation) {
        this.rotationInMetadata = rotation;
        return this;
    }

    public int getRotationInMetadata() {
        return rotationInMetadata;
    }
}
