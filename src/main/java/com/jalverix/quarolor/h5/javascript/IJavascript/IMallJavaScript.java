/*
 * Bridge calls a mall web page makes into the app: sharing content and reading the current
 * station's ID and name.
 */
package com.jalverix.quarolor.h5.javascript.IJavascript;

import android.webkit.JavascriptInterface;

public interface IMallJavaScript {
    @JavascriptInterface
    void share(String title, String desc, String url, String imgUrl);

    @JavascriptInterface
    String getStationID();

    @JavascriptInterface
    String getStationName();
}
