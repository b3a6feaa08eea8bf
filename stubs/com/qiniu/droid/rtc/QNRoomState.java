/*
 * Stand-in for Qiniu RTC's QNRoomState (com.qiniu.droid.rtc, Qiniu RTC SDK: native, not served on
 * Maven Central).
 */
package com.qiniu.droid.rtc;

public enum QNRoomState {
    IDLE, CONNECTING, CONNECTED, RECONNECTING, RECONNECTED
}
