/*
 * Confirms or cancels a login that was started by scanning a QR code. createIntent passes the QR
 * id and platform name, and onCreate adds the current user id. Every confirm or cancel goes to
 * LoginFlow.confirmScanLogin with those three values and a status string. Confirm passes a result
 * listener; cancel passes none and is sent from the cancel button and the back key. Retry opens
 * the scanner again and closes this screen.
 */
package com.jalverix.quarolor.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.myzxing.ScanImpl.HomeScanImpl;

import app.auth.user.LoginFlow;
import app.chat.export.IntentNavigator;
import app.login.listener.ScanLoginCancelListener;
import app.login.listener.ScanLoginResultListener;
import app.prefs.LoginPrefs;

/**
 * 扫码登录确认
 */
public class ScanLoginSucActivity extends BaseActivity implements View.OnClickListener {
    public TextView cancelView;
    public TextView confirmView;
    public TextView sourceView;
    public TextView descriptionView;
    public TextView retryView;
    public String userId;
    public String qrId;
    public String platform;

    /**
     * The extra keys are spelled qrid and plateform, and onCreate reads the same keys, so both
     * sides must change together.
     */
    public static Intent createIntent(Context context, String qrid, String plateform) {
        Intent intent = new Intent(context, ScanLoginSucActivity.class);
        intent.putExtra("qrid", qrid);
        intent.putExtra("plateform", plateform);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_scan_login_confirm);

        setTitle(R.string.login_confirm);
        getDefaultTitleBar().getBackView().setOnClickListener(new ScanLoginCancelListener(this));

        qrId = getIntent().getStringExtra("qrid");
        platform = getIntent().getStringExtra("plateform");
        // Needs a logged-in user; the id is read once here and reused by both confirm and cancel.
        userId = LoginPrefs.getCurrentUser(this).getCUserId();

        confirmView = (TextView) findViewById(R.id.confirm);
        cancelView = (TextView) findViewById(R.id.cancel);
        sourceView = (TextView) findViewById(R.id.scoure);
        descriptionView = (TextView) findViewById(R.id.description);
        retryView = (TextView) findViewById(R.id.retry);

        sourceView.setText(String.format("%s确认登录", platform));
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        retryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // finish only schedules the close, so cancelLogin still runs after it.
                finish();
                cancelLogin();
                break;
            case R.id.confirm:
                confirmLogin();
                break;
            case R.id.retry:
                // Retry closes the screen without sending the cancel status.
                IntentNavigator.openCapture(this, new HomeScanImpl(0));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key both closes the screen and sends the cancel status.
        super.onBackPressed();
        cancelLogin();
    }

    public final void confirmLogin() {
        LoginFlow.confirmScanLogin(this, "2", qrId, userId, new ScanLoginResultListener(this));
    }

    public final void cancelLogin() {
        // Sends status "3" with a null listener, so no result is handled on this screen.
        LoginFlow.confirmScanLogin(this, "3", qrId, userId, null);
    }

    /**
     * These static accessors expose the views and the cancel step to code outside the class.
     */
    public static TextView getCancelView(ScanLoginSucActivity owner) {
        return owner.cancelView;
    }

    public static TextView getConfirmView(ScanLoginSucActivity owner) {
        return owner.confirmView;
    }

    public static TextView getDescriptionView(ScanLoginSucActivity owner) {
        return owner.descriptionView;
    }

    public static TextView getRetryView(ScanLoginSucActivity owner) {
        return owner.retryView;
    }

    public static void doCancelLogin(ScanLoginSucActivity owner) {
        owner.cancelLogin();
    }
}
