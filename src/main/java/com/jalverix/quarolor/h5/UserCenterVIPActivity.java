/*
 * Shows the page from the "webUrl" extra under a blank title and with a custom user agent. The
 * page can ask for the user ID together with a signed timestamp and random part.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;

import app.util2.HashUtils;
import app.prefs.LoginPrefs;

import java.util.Random;

public class UserCenterVIPActivity extends BaseEventWebViewActivity {
    public String webUrl;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, UserCenterVIPActivity.class);
        intent.putExtra("webUrl", url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webUrl = getIntent().getStringExtra("webUrl");
        setShowNavTitle(" ");
        loadUrl(webUrl);
    }

    @JavascriptInterface
    public String getMemberUserId() {
        String times = String.valueOf(System.currentTimeMillis());
        String key = "YOUR_SIGN_KEY";// 加密密钥
        // Random part: a number from 0 to 99999 followed by one lowercase letter, such as "4821k".
        String random = String.valueOf((int) (Math.random() * 100000)) + (char) (new Random().nextInt(26) + 97);
        String userId = LoginPrefs.getCurrentUser(this).getCUserId();

        // The hash covers only the timestamp, random part and key. The user ID is sent beside it
        // but is not part of the hash input.
        String result = HashUtils.hash(String.format("%s%s%s", times, random, key));
        // Keys are written in a fixed order, and the values are placed between the quotes exactly
        // as they are.
        String format = "{\"random\":\"%s\",\"result\":\"%s\",\"times\":\"%s\",\"userid\":\"%s\"}";
        String resultStr = String.format(format, random, result, times, userId);
        return resultStr;
    }

    @Override
    public void setWebSettings(WebSettings webSettings) {
        super.setWebSettings(webSettings);
        // Replaces the whole default user agent with the fixed app token and version followed by
        // the OS release. For example, a device reporting release 13 ends with "/4.1.0/13".
        webSettings.setUserAgentString(String.format("Android ExampleApp/%s/%s",
                "4.1.0", android.os.Build.VERSION.RELEASE));
    }
}
