/*
 * Opens the site described by a parcelable TWebSite in the "site" extra and implements
 * IMallJavaScript for the page: user id, station id and sharing. The mShare fields hold default
 * share content that a page call to share replaces. On resume, if the inherited bNeedCallOnLogin
 * flag is set, it calls the page's onLogin with the current user id once and resets the flag.
 */
package com.jalverix.quarolor.h5;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;
import com.jalverix.quarolor.h5.javascript.IJavascript.IMallJavaScript;

import app.prefs.LoginPrefs;

public class MallActivity extends BaseEventWebViewActivity implements IMallJavaScript {
    public TWebSite mTWebSite;

    public String mShareTitle="示例商城";
    public String mShareUrl="http://www.shop.example";
    public String mShareContent="555";
    public String mShareImage="http://cdn.shop.example/1466595115213.png";
    public static Intent createIntent(Context context, TWebSite site) {
        Intent it = new Intent(context, MallActivity.class);
        it.putExtra("site", site);
        return it;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTWebSite = getIntent().getParcelableExtra("site");
        loadUrl(mTWebSite.getUrl());
    }

    @Override
    @TargetApi(19)
    public void onResume() {
        super.onResume();
        if(bNeedCallOnLogin){
            bNeedCallOnLogin=false;
            // The flag is cleared first so the call runs once per request; the user id is placed
            // in single quotes as a JavaScript string argument.
            evaluateJavascript(String.format("javascript:onLogin('%s')",LoginPrefs.getCurrentUser(this).getCUserId()),null);
        }
    }

    @JavascriptInterface
    @Override
    public String getStationName() {
        // Returns the current user's id from login prefs, the same value passed to onLogin.
        return LoginPrefs.getCurrentUser(mContext).getCUserId();
    }

    @JavascriptInterface
    @Override
    public String getStationID() {
        // Station id comes from the default station saved in login prefs.
        return LoginPrefs.getDefaultStation(mContext).getId();
    }

    @JavascriptInterface
    @Override
    public void share(String title, String image, String content, String url) {
        // Bridge calls arrive off the UI thread, so the fields are set and doShare runs on
        // BaseActivity's main handler; any exception is logged and a failure message shown
        // instead.
        BaseActivity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                mShareTitle=title;
                mShareUrl=url;
                mShareContent=content;
                mShareImage=image;
                try {
                    doShare(mShareTitle, mShareImage, mShareContent, mShareUrl, null,null);
                } catch (Exception e) {
                    Log.e("MallActivity", "share failed", e);
                    show(MallActivity.this, "分享失败");
                }
            }
        });
    }
}
