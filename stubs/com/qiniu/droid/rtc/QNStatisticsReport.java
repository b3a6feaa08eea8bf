/*
 * Stand-in for Qiniu RTC's QNStatisticsReport (com.qiniu.droid.rtc, Qiniu RTC SDK: native, not
 * served on Maven Central): media statistics of a track; none are measured here.
 */
package com.qiniu.droid.rtc;

public class QNStatisticsReport {
}
