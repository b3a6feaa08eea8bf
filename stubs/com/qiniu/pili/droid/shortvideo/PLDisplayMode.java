/*
 * Stand-in for Qiniu's PLDisplayMode (com.qiniu.pili.droid.shortvideo, Qiniu short video SDK: native, not served on Maven Central).
 */
package com.qiniu.pili.droid.shortvideo;

public enum PLDisplayMode {
    FULL
}
