/*
 * Stand-in for Qiniu's PLCaptureFrameListener (com.qiniu.pili.droid.shortvideo, Qiniu short video SDK: native, not served on Maven Central).
 */
package com.qiniu.pili.droid.shortvideo;

public interface PLCaptureFrameListener {
    void onFrameCaptured(PLVideoFrame frame);
}
