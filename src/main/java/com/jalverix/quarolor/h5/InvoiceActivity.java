/*
 * Loads the invoice page from ServerUrls.invoiceUrl and replaces the web view's user agent with a
 * custom one.
 */
package com.jalverix.quarolor.h5;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;

import app.crm.service.ServerUrls;

/**
 * 发票页面
 */
public class InvoiceActivity extends BaseEventWebViewActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadUrl(ServerUrls.invoiceUrl);
	}

	@Override
	public void setWebSettings(WebSettings mWebSettings) {
		super.setWebSettings(mWebSettings);
		// Replaces the default user agent fully with an app token, the fixed version string and
		// Build.VERSION.RELEASE, separated by slashes.
		mWebSettings.setUserAgentString(String.format("Android Lumio/%s/%s", "4.1.0", Build.VERSION.RELEASE));
	}
}
