/*
 * Stand-in for Qiniu RTC's QNSourceType (com.qiniu.droid.rtc, Qiniu RTC SDK: native, not served on
 * Maven Central): what a track carries.
 */
package com.qiniu.droid.rtc;

public enum QNSourceType {
    AUDIO, VIDEO_CAMERA
}
