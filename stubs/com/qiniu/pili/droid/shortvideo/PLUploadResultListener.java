/*
 * Stand-in for Qiniu's PLUploadResultListener (com.qiniu.pili.droid.shortvideo, Qiniu short video SDK: native, not served on Maven Central).
 */
package com.qiniu.pili.droid.shortvideo;

import org.json.JSONObject;

public interface PLUploadResultListener {
    void onUploadVideoSuccess(JSONObject response);

    void onUploadVideoFailed(int statusCode, String error);
}
