/*
 * Opens a web page in this activity and configures the base web view from optional intent extras
 * before loading it. Each createIntent overload stores the URL plus a growing set of optional
 * extras under fixed keys. onCreate reads them back with defaults, so any extra an overload leaves
 * out falls back: close handling true, modifiable true, layer type -1.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;

public class WebViewActivity extends BaseEventWebViewActivity {

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    public static Intent createIntent(Context context, String url, String titleName) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleName", titleName);
        return intent;
    }

    public static Intent createIntent(Context context, String url, String titleName, boolean setCloseState) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleName", titleName);
        intent.putExtra("setCloseState", setCloseState);
        return intent;
    }

    /**
     * No overload sets both layerType and isModifiable, so at least one of them always takes its
     * default in onCreate.
     */
    public static Intent createIntent(Context context, String url, String titleName, boolean setCloseState, int layerType) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleName", titleName);
        intent.putExtra("setCloseState", setCloseState);
        intent.putExtra("layerType", layerType);
        return intent;
    }

    public static Intent createIntent(Context context, String url, String titleName, boolean setCloseState, boolean isModifiable) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleName", titleName);
        intent.putExtra("setCloseState", setCloseState);
        intent.putExtra("isModifiable", isModifiable);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String titleName = getIntent().getStringExtra("titleName");
        // Missing booleans default to true, so only an explicit false turns close handling or
        // modification off.
        boolean setCloseState = getIntent().getBooleanExtra("setCloseState", true);
        int layerType = getIntent().getIntExtra("layerType", -1);
        boolean isModifiable = getIntent().getBooleanExtra("isModifiable", true);

        // -1 marks "not given"; only an explicit layer type is passed on to the base class.
        if (layerType != -1)
            setWebviewLayerType(layerType);
        // A null or empty title becomes a single space, so the title setter never receives null or
        // "".
        setShowNavTitle(TextUtils.isEmpty(titleName) ? " " : titleName);
        setHandleCloseState(setCloseState);
        setIsModifiable(isModifiable);
        // Loading comes last, after every setting above has been applied; a missing url is passed
        // on as null.
        loadUrl(url);
    }

}
