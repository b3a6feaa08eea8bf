/*
 * Shows a web invoicing page under a fixed title, loading the URL passed in the "url" extra by
 * createIntent. As an EventBus subscriber on the main thread it gets scan results: a result that
 * is a URL loads into the same web view, and any other text opens OtherScanResultAct with the raw
 * result.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;
import com.jalverix.quarolor.home.activity.OtherScanResultAct;
import com.jalverix.quarolor.myzxing.event.EventScanRefresh;

import app.util.Validator;
import app.util2.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网页开票
 */
public class JsKaiPiaoNewAct extends BaseEventWebViewActivity {

    public String url = "";

    public static Intent createIntent(Context context, String strUrl) {
        Intent intent = new Intent(context, JsKaiPiaoNewAct.class);
        intent.putExtra("url", strUrl);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        setShowNavTitle(getResources().getString(R.string.title_jskaipiao));
        loadUrl(url);
    }

    @Override
    public void setWebSettings(WebSettings mWebSettings) {
        super.setWebSettings(mWebSettings);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventScanRefresh bean) {
        // scanResultInfo is checked as a CharSequence by Validator.isUrl; that one check picks
        // between loading the page in place and showing the text result.
        if (Validator.isUrl((CharSequence) bean.scanResultInfo)) {
            loadUrl(bean.scanResultInfo);
        } else {
            startActivity(OtherScanResultAct.newCreateIntent(mContext, bean.scanResultInfo));
        }
    }

    /**
     * Dims the window to 70% opacity by changing its layout params, then shows the scan_failure
     * popup with a fixed message.
     */
    public void failResultView() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        AppUtils.showPopup(mContext, R.layout.scan_failure, null, "该二维码不符合");
    }
}
