/*
 * A phone-and-code login screen. The user requests a code through a VerifyCodeDialog, which starts
 * a 60-second resend countdown. Submitting checks the inputs and the privacy checkbox, then calls
 * LoginFlow.loginByCode with the user's default company id. The login button's own label serves as
 * the in-flight marker: submitLogin sets it to the in-progress text, and handleLoginResult either
 * opens the next screen or restores the label. Callback objects built with this activity reach the
 * timer, the button and the result handler through the static helpers at the end.
 */
package com.jalverix.quarolor.login.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.view.changeview.ChangeSubmitButton;

import app.auth.user.LoginFlow;
import app.chat.export.IntentNavigator;
import app.home.popup.VerifyCodeDialog;
import app.login.listener.CodeLoginCallback;
import app.login.listener.CodeLoginResultListener;
import app.login.listener.CodeLoginRunnable;
import app.prefs.LoginPrefs;
import app.home.ApiUrls;
import app.util2.AppUtils;
import app.util.DialogHelper;

/**
 * 验证码登录
 */
public class CodeLoginActivity extends BaseActivity implements View.OnClickListener {

    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView getCodeText;
    public CheckBox privacyCheckBox;
    public ChangeSubmitButton loginButton;
    public LoginCountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_code_login);
        init();
    }

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    public final void init() {
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        privacyCheckBox = findViewById(R.id.cb_privacy);
        getCodeText = findViewById(R.id.tv_get_code);
        loginButton = findViewById(R.id.login_button);
        // The privacy checkbox is also routed to onClick, but no case there matches it. Its
        // checked state is read only at submit time.
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.cb_privacy).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        findViewById(R.id.tv_pwd_login).setOnClickListener(this);
        // The button is given both inputs to watch.
        loginButton.watchTexts(new EditText[]{phoneEdit, codeEdit});
        loginButton.setOnClickListener(this);
        // 60000 ms with 1000 ms ticks. It is created in init so onDestroy can cancel it
        // unconditionally.
        countDownTimer = new LoginCountDownTimer(60 * 1000, 1000);
        phoneEdit.requestFocusFromTouch();
        // The runnable gets the activity and runs 500 ms after focus is requested on the phone
        // field.
        phoneEdit.postDelayed(new CodeLoginRunnable(this), 500);
    }

    public class LoginCountDownTimer extends CountDownTimer {

        /**
         * Ticks every countDownInterval until millisInFuture has passed, then onFinish re-enables
         * the get-code control.
         */
        public LoginCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeText.setText("重新获取");
            getCodeText.setTextColor(getResources().getColor(R.color.orange_text));
            getCodeText.setClickable(true);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setClickable(false);
            getCodeText.setTextColor(getResources().getColor(R.color.text_color_9B));
            // Whole seconds, rounded down. For example, 42700 ms left shows "42s".
            getCodeText.setText(String.format("%ds", millisUntilFinished / 1000));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.login_button:
                submitLogin();
                break;
            case R.id.tv_privacy:
                // Opens the privacy policy page in a titled web view.
                ShowTitleWebviewActivity.startActivity(this, ApiUrls.privacyPolicyUrl, 3);
                break;
            case R.id.tv_pwd_login:
                // Closing this screen returns to the screen underneath.
                finish();
                break;
        }
    }

    /**
     * Hands the raw phone, the mobile-login send flag and register type "0" to the dialog.
     * CodeLoginCallback receives the result.
     */
    public final void getCode() {
        String phone = phoneEdit.getText().toString().trim();
        VerifyCodeDialog dialog = new VerifyCodeDialog(CodeLoginActivity.this, phone,
                "", "0",
                getString(R.string.sendFlagMobileLogin),
                "", new CodeLoginCallback(this));
        dialog.show();
    }

    public final void showPrivacyTips() {
        DialogHelper.showMessage(this, getString(R.string.login_privacy_tips));
    }

    /**
     * Checks run in a fixed order: empty phone, empty code, login already in flight, then privacy
     * consent. Each failure returns before anything is sent.
     */
    public final void submitLogin() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            AppUtils.showToast(this, "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            AppUtils.showToast(this, "验证码不能为空");
            return;
        }
        // The label set just before the login call is the only in-flight marker. A second tap
        // during a pending login stops here.
        if (loginButton.getText().toString().equals("登录中...")) {
            return;
        }
        if(!privacyCheckBox.isChecked()){
            showPrivacyTips();
            return;
        }
        // Set before the asynchronous call so that any tap after this point is rejected by the
        // check above.
        loginButton.setText("登录中...");
        String defaultCompanyId = LoginPrefs.getCurrentUser(this).getDefCompanyId();
        AppUtils.hideKeyboard(this);
        // CodeLoginResultListener gets this activity and reports through notifyLoginResult.
        LoginFlow.loginByCode(this, phone, code, defaultCompanyId,
                7, getString(R.string.sendFlagMobileLogin), new CodeLoginResultListener(this));
    }

    /**
     * On failure, only the label is reset. That reopens the in-flight check in submitLogin so the
     * user can try again.
     */
    public final void handleLoginResult(boolean success) {
        if (success) {
            AppUtils.hideKeyboard(this);
            IntentNavigator.openWithAuthCheck((Context) this);
        } else {
            loginButton.setText("登录");
        }
    }

    public static LoginCountDownTimer getCountDownTimer(CodeLoginActivity owner) {
        return owner.countDownTimer;
    }

    public static ChangeSubmitButton getLoginButton(CodeLoginActivity owner) {
        return owner.loginButton;
    }

    public static void notifyLoginResult(CodeLoginActivity owner, boolean success) {
        owner.handleLoginResult(success);
    }
}
