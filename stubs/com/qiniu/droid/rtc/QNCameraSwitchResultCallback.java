/*
 * Stand-in for Qiniu RTC's QNCameraSwitchResultCallback (com.qiniu.droid.rtc, Qiniu RTC SDK: native, not served
 * on Maven Central): told whether switching the camera worked.
 */
package com.qiniu.droid.rtc;

public interface QNCameraSwitchResultCallback {
    void onCameraSwitchDone(boolean isFrontCamera);

    void onCameraSwitchError(String errorMessage);
}
