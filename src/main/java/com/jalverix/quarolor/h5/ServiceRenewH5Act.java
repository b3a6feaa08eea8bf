/*
 * Hosts the page from the "url" extra and changes back navigation depending on the current page.
 * goFirstPage reloads the stored start URL and clears the WebView history, so back cannot return
 * to pages visited before it. onBackPressed uses goFirstPage on a page whose URL contains
 * "paySuccess" and quits on the product page; every other page gets the base behavior.
 * getEncryptData gives the page a signed timestamp, random part and user ID.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;

import app.util2.HashUtils;
import app.prefs.LoginPrefs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class ServiceRenewH5Act extends BaseEventWebViewActivity {
    public String url;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, ServiceRenewH5Act.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("url");
        // An empty extra shows a toast and returns without loading anything, so the activity stays
        // open with no page.
        if (TextUtils.isEmpty(url)) {
            BaseActivity.show(this, "地址走丢了~~!");
            return;
        }
        loadUrl(url);
    }

    @JavascriptInterface
    public void goFirstPage() {
        // Posted to the main handler so both WebView calls run on the UI thread. clearHistory
        // follows loadUrl in the same runnable.
        BaseActivity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
                getWebView().clearHistory();
            }
        });
    }

    @Override
    public void onBackPressed() {
        String current = getWebView().getUrl();
        // The checks run in order, so a URL containing both strings takes the first branch.
        if(current != null && current.contains("paySuccess")){
            goFirstPage();
        }else if(current != null && current.contains("jiaofei/index.html#/product")){
            quit();
        }else{
            super.onBackPressed();
        }
    }

    @JavascriptInterface
    public String getEncryptData() {
        String times = String.valueOf(System.currentTimeMillis());

        String key = "YOUR_SIGN_KEY";// 加密密钥
        String random = String.valueOf((int) (Math.random() * 100000)) + (char) (new Random().nextInt(26) + 97);
        String uID = LoginPrefs.getCurrentUser(this).getCUserId();

        // 三个参数按字典序排序后再拼接密钥
        String[] sorted = {times, random, uID};
        // Strings sort in natural order. For example, times "123", random "4821k" and ID "u1" stay
        // in that order, because '1' < '4' < 'u', giving a hash input of "1234821ku1" plus the
        // key.
        Arrays.sort(sorted);
        String result = HashUtils.hash(String.format("%s%s%s%s", sorted[0], sorted[1], sorted[2], key));
        Map<String, String> map = new HashMap<>();
        map.put("times", times);
        map.put("random", random);
        map.put("result", result);
        map.put("data", uID);
        return new JSONObject(map).toString();
    }
}
