/*
 * Stand-in for Qiniu's PLUploadProgressListener (com.qiniu.pili.droid.shortvideo, Qiniu short video SDK: native, not served on Maven Central).
 */
package com.qiniu.pili.droid.shortvideo;

public interface PLUploadProgressListener {
    void onUploadProgress(String fileName, double percent);
}
