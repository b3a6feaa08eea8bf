/*
 * Stand-in for Qiniu's PLShortVideoUploader (com.qiniu.pili.droid.shortvideo, Qiniu short video SDK: native, not served on Maven Central):
 * uploads a recorded video to Qiniu's storage host. This build does not reach that host; the only
 * call the app makes is to cancel, which stops nothing here.
 */
package com.qiniu.pili.droid.shortvideo;

import android.util.Log;

public class PLShortVideoUploader {
    public void cancelUpload() {
        Log.i("PLShortVideoUploader", "cancelUpload: no upload running");
    }
}
