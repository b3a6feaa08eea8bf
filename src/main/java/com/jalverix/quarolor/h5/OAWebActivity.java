/*
 * Shows a guide page for attendance (index 0, the default) or OA (1) and marks that guide as seen.
 * Every exit, the hardware back or the page calling guideReturn, goes through closeActivity, which
 * opens the matching module and then finishes.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;

import app.home.ApiUrls;
import app.util.HomeNavigator;
import app.prefs.LoginPrefs;
import logging.Logger;

public class OAWebActivity extends BaseEventWebViewActivity {
    public static Logger logger = Logger.getLogger(OAWebActivity.class);
    public int index = 0;

    public static final int GUIDE_KAOQIN = 0;
    public static final int GUIDE_OA = 1;
    public String url;

    public static Intent creatIntent(Context ctx, int index) {
        Intent intent = new Intent(ctx, OAWebActivity.class);
        intent.putExtra("index", index);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = getIntent().getIntExtra("index", GUIDE_KAOQIN);
        // The guide URL is built from a fixed version string and the index, so each index gets its
        // own page.
        url = ApiUrls.buildGuidePageUrl("2.5.0", index);
        // The guide is marked as seen as soon as it opens, not when it is finished.
        LoginPrefs.setFirstGuide(this, false, index);
        // A transparent background lets the window show through wherever the guide page does not
        // paint.
        getWebView().setBackgroundColor(Color.TRANSPARENT);
        loadUrl(url);
    }

    @JavascriptInterface
    public void guideReturn() {
        logger.debug("OAWebActivity", "finish");
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    public void closeActivity() {
        // Any index other than GUIDE_KAOQIN opens OA approval.
        if (index == GUIDE_KAOQIN)
            HomeNavigator.openAttendance(this, null);
        else
            HomeNavigator.openOaApproval(this, (View) null);
        finish();
    }


}
