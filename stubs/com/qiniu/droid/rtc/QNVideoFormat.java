/*
 * Stand-in for Qiniu RTC's QNVideoFormat (com.qiniu.droid.rtc, Qiniu RTC SDK: native, not served
 * on Maven Central): size and frame rate of the video.
 */
package com.qiniu.droid.rtc;

public class QNVideoFormat {
    private final int width;
    private final int height;
    private final int frameRate;

    public QNVideoFormat(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    @Override
    public String toString() {
        return width + "x" + height + "@" + frameRate;
    }
}
