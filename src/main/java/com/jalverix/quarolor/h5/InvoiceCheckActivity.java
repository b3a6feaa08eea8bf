/*
 * Loads the invoice verification page and lets it start a QR scan: scanQRCode, called from the
 * page, asks for camera permission, and once it is granted the capture screen opens with a
 * HomeScanImpl built with 1.
 */
package com.jalverix.quarolor.h5;

import android.Manifest;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;
import com.jalverix.quarolor.myzxing.ScanImpl.HomeScanImpl;

import app.crm.service.ServerUrls;
import app.chat.export.IntentNavigator;
import app.permission.PermissionGranted;

/**
 * 发票验真
 */
public class InvoiceCheckActivity extends BaseEventWebViewActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadUrl(ServerUrls.invoiceInspectionUrl);
	}

	@Override
	@JavascriptInterface
	public void scanQRCode() {
		// Request code 1 must match the PermissionGranted annotation on onPerssiomGrant; that
		// match is how the grant reaches it.
		requetPermission(1, false, Manifest.permission.CAMERA);
	}

	@PermissionGranted(requestCode = 1)
	public void onPerssiomGrant() {
		IntentNavigator.openCapture(this, new HomeScanImpl(1));
	}
}
