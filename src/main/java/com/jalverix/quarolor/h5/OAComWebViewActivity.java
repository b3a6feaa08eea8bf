/*
 * Minimal web screen: createIntent puts a URL in the "url" extra and onCreate loads it unchanged
 * into the base web view.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;

public class OAComWebViewActivity extends BaseEventWebViewActivity {

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, OAComWebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(getIntent().getStringExtra("url"));
    }
}
