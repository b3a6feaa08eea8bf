package com.jalverix.quarolor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.auth.user.CodeVerifyCallback;
import app.auth.user.LoginFlow;
import app.auth.user.VerificationCodeCallback;
import app.mine.listener.CodeVerifyCountdownCallback;
import app.mine.listener.CodeVerifyFinishCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

/**
 * Checks an SMS code sent to the user's phone. Type 1 is the account cancellation: the code goes
 * on to the cancel reason, and a done cancellation signs the user out. Other types only verify
 * the code and return RESULT_OK.
 */
public class CodeVerifyActivity extends BaseActivity implements View.OnClickListener {
    public static final int TYPE_CANCEL_ACCOUNT = 1;
    public static final int REQUEST_CANCEL_REASON = 4;

    public String phone;
    public int type;
    public TextView phoneText;
    public EditText codeEdit;
    public TextView sendButton;
    public CountDownTimer countDownTimer;

    /** Started for result (request code 3) by the screen that needs the check. */
    public static void startActivity(Activity activity, String phone, int type) {
        Intent intent = new Intent(activity, CodeVerifyActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 3);
    }

    public static CountDownTimer getCountDownTimer(CodeVerifyActivity activity) {
        return activity.countDownTimer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_code_verify);
        setTitle(R.string.title_code_verify);
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("type", 0);
        if (TextUtils.isEmpty(phone)) {
            phone = LoginPrefs.getCurrentUser(this).getCMobile();
        }
        phoneText = (TextView) findViewById(R.id.tv_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        sendButton = (TextView) findViewById(R.id.tv_send_code);
        phoneText.setText(maskPhone(phone));
        sendButton.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendButton.setEnabled(false);
                sendButton.setText(getString(R.string.code_resend_seconds, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                sendButton.setEnabled(true);
                sendButton.setText(R.string.get_code);
            }
        };
    }

    /** 13812345678 shows as 138****5678. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send_code) {
            HttpClientFactory.getInstance().createUserCenterService(true)
                    .createVCode(phone, String.valueOf(type))
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(this, null, new VerificationCodeCallback(new CodeVerifyCountdownCallback(this))));
        } else if (v.getId() == R.id.btn_next) {
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showBlackCenter(getString(R.string.code_empty));
                return;
            }
            if (type == TYPE_CANCEL_ACCOUNT) {
                startActivityForResult(CancelReasonAct.createIntent(this, code), REQUEST_CANCEL_REASON);
            } else {
                HttpClientFactory.getInstance().createUserCenterService(true)
                        .checkVerifyCode(phone, code, String.valueOf(type))
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadScheduler.get())
                        .subscribe(new BaseObserver(this, getProgerssDialog(this), new CodeVerifyCallback(new CodeVerifyFinishCallback(this))));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CANCEL_REASON && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            LoginFlow.logoutAndOpenLogin(this, true);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
