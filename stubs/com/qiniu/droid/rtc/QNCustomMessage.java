/*
 * Stand-in for Qiniu RTC's QNCustomMessage (com.qiniu.droid.rtc, Qiniu RTC SDK: native, not served
 * on Maven Central): a message from another room member; none arrive here.
 */
package com.qiniu.droid.rtc;

public class QNCustomMessage {
}
