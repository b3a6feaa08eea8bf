/*
 * Stand-in for Qiniu RTC's QNBeautySetting (com.qiniu.droid.rtc, Qiniu RTC SDK: native, not served
 * on Maven Central): the beauty filter levels; kept, not applied (no video is processed here).
 */
package com.qiniu.droid.rtc;

public class QNBeautySetting {
    private final float smooth;
    private final float whiten;
    private final float redden;
    private boolean enabled;

    public QNBeautySetting(float smooth, float whiten, float redden) {
        this.smooth = smooth;
        this.whiten = whiten;
        this.redden = redden;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }
}
