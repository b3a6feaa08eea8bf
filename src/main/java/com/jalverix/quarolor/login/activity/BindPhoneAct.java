/*
 * A screen that links a phone number to an account in one of two modes, chosen by the
 * isOutPlatForm extra. In the default mode it changes the user's mobile number through
 * modMobileNew. In out-platform mode it binds an external account through bindOutIdNew, using the
 * platInfo map from the intent. Before either request, the user gets a code through a
 * VerifyCodeDialog or a server phone check. Listener and callback objects built with this activity
 * drive the submit-button state, the 60-second resend countdown and the isSubmitting guard through
 * the static helpers at the bottom.
 */
package com.jalverix.quarolor.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;

import app.home.popup.ProtocolPopup;
import app.home.popup.VerifyCodeDialog;
import app.login.listener.BindPhoneCheckCallback;
import app.login.listener.BindPhoneCheckedListener;
import app.login.listener.BindPhoneCodeCallback;
import app.login.listener.BindPhoneCodeCallbackAlt;
import app.login.listener.BindPhoneInputWatcher;
import app.login.listener.BindPhoneLoginCallback;
import app.login.listener.BindPhoneResultCallback;
import app.login.listener.BindPhoneTextWatcher;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.mine.listener.AgreementSpan;
import app.util2.AppUtils;
import app.util.Validator;
import app.util2.HashUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class BindPhoneAct extends BaseActivity implements View.OnClickListener, ProtocolPopup.AgreementListener {

    public TextView getCodeText;
    public Button submitButton;
    public ClearEditText phoneInput;
    public ClearEditText codeInput;
    public LinearLayout protocolLayout;
    public CheckBox agreeCheckBox;
    public TextView tipsText;
    public TextView protocolText;

    /**
     * Read from the code field only when submit is tapped, and sent to the server only in hashed
     * form.
     */
    public String verifyCode;

    public boolean isOutPlatForm;
    public HashMap<String, Object> platInfo;

    public int bindType;
    public BindPhoneCountDownTimer countDownTimer;

    /**
     * Set true on the first accepted submit, so repeated taps send nothing more. Nothing in this
     * class clears it except the static setSubmitting helper.
     */
    public boolean isSubmitting = false;

    public String userId;

    public String registertype;

    public static final String KEY_REGISTER_TYPE = "registertype";
    public static final String KEY_USER_ID = "userId";

    public static final String KEY_IS_OUT_PLAT_FORM = "isOutPlatForm";
    public static final String KEY_PLAT_INFO = "platInfo";
    public static final String KEY_TYPE = "type";
    /**
     * Maps a trimmed phone number to an agreement flag. A missing entry counts the same as true in
     * updateSubmitButton, so the protocol row appears only for numbers stored as false.
     */
    public HashMap<String, Boolean> agreementByPhone = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_phone);
        // Must run before initView, because initView branches on isOutPlatForm to choose the tips,
        // protocol text and title.
        readIntentExtras();
        initView();
        // 60000 ms in 1000 ms ticks. It is created here, so onDestroy can always cancel it.
        countDownTimer = new BindPhoneCountDownTimer(60 * 1000, 1000);
        setListeners();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from writing to getCodeText after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    public final void initView() {
        tipsText = findViewById(R.id.tv_tips_outbind);
        submitButton = findViewById(R.id.submit_bt);
        phoneInput = findViewById(R.id.cet_phone);
        codeInput = findViewById(R.id.cet_code);
        getCodeText = findViewById(R.id.get_code);
        protocolLayout = findViewById(R.id.ll_protocol);
        agreeCheckBox = findViewById(R.id.select);
        protocolText = findViewById(R.id.quarolor_protocol);
        if (isOutPlatForm) {
            tipsText.setVisibility(View.VISIBLE);
            setupProtocolText();
            setTitle(R.string.title_verify_phone);
        } else {
            tipsText.setVisibility(View.GONE);
            setTitle(R.string.title_bind_phone);
        }
    }

    /**
     * Builds the protocol line from four separately spanned pieces appended in order. The first
     * and last spans also receive the agreement checkbox, and the middle two do not.
     */
    public final void setupProtocolText() {
        String newPhoneText = getResources().getString(R.string.zc_bind_new_phone);
        String protocolText = getResources().getString(R.string.zc_protocol);
        String privacyText = getResources().getString(R.string.zc_yinsi);
        String immediatelyText = getResources().getString(R.string.zc_reg_immediately);
        SpannableString newPhone = new SpannableString(newPhoneText);
        SpannableString protocol = new SpannableString(protocolText);
        SpannableString privacy = new SpannableString(privacyText);
        SpannableString immediately = new SpannableString(immediatelyText);
        AgreementSpan span1 = new AgreementSpan(BindPhoneAct.this, newPhoneText, agreeCheckBox);
        AgreementSpan span2 = new AgreementSpan(BindPhoneAct.this, protocolText);
        AgreementSpan span3 = new AgreementSpan(BindPhoneAct.this, privacyText);
        AgreementSpan span4 = new AgreementSpan(BindPhoneAct.this, immediatelyText, agreeCheckBox);
        newPhone.setSpan(span1, 0, newPhone.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        protocol.setSpan(span2, 0, protocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        privacy.setSpan(span3, 0, privacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        immediately.setSpan(span4, 0, immediately.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        this.protocolText.append(newPhone);
        this.protocolText.append(protocol);
        this.protocolText.append(privacy);
        this.protocolText.append(immediately);
        // Without LinkMovementMethod, taps on the appended spans would not reach their click
        // handlers.
        this.protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void setListeners() {
        getCodeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new BindPhoneInputWatcher(this));
        codeInput.addTextChangedListener(new BindPhoneTextWatcher(this));
        agreeCheckBox.setOnCheckedChangeListener(new BindPhoneCheckedListener(this));
    }


    /**
     * Recomputed by the text watchers and the checkbox listener. The button is enabled only when
     * both fields are non-empty after trimming and the agreement condition holds.
     */
    public final void updateSubmitButton() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        boolean agreement = true;
        // In the default mode agreement stays true, so only the two inputs matter.
        if (isOutPlatForm) {
            Boolean agreementPhone = agreementByPhone.get(phone);
            // For example, a phone missing from agreementByPhone gives null, which hides the row
            // and counts as agreed. A phone stored as false shows the row and makes the checkbox
            // decide.
            if (agreementPhone == null ||agreementPhone) {
                protocolLayout.setVisibility(View.INVISIBLE);
                agreement = true;
            } else {
                protocolLayout.setVisibility(View.VISIBLE);
                agreement = agreeCheckBox.isChecked();
            }
        }
        if (phone.length() > 0 && code.length() > 0 && agreement) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_orange);
            submitButton.setClickable(true);
        } else {
            submitButton.setBackgroundResource(R.drawable.grey_soild_bg);
            submitButton.setClickable(false);
        }
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        isOutPlatForm = intent.getBooleanExtra(KEY_IS_OUT_PLAT_FORM, false);
        // This is the same map object that submitOutPlatformBind later fills with mobile, type and
        // code before sending it.
        platInfo = (HashMap<String, Object>) intent.getSerializableExtra(KEY_PLAT_INFO);
        // Defaults to 0 when the extra is missing. This is always the case for the
        // userId/registertype createIntent overload.
        bindType = intent.getIntExtra(KEY_TYPE, 0);
        userId = intent.getStringExtra(KEY_USER_ID);
        registertype = intent.getStringExtra(KEY_REGISTER_TYPE);
    }

    /**
     * Default-mode code request. It passes registertype and the modMobile flag to the dialog.
     */
    public void getCode() {
        String phone = phoneInput.getText().toString().trim();
        VerifyCodeDialog dialog = new VerifyCodeDialog(BindPhoneAct.this, phone,
                null, registertype, "modMobile", "",
                new BindPhoneCodeCallbackAlt(this));
        dialog.show();
    }

    /**
     * Out-platform code request. It uses a fixed register type of "0" and the bindOutId flag.
     */
    public final void bindOutAccount() {
        String phone = phoneInput.getText().toString().trim();
        VerifyCodeDialog dialog = new VerifyCodeDialog(BindPhoneAct.this, phone,
                null, "0", "bindOutId", "",
                new BindPhoneCodeCallback(this));
        dialog.show();
    }

    /**
     * Sends the user id, new phone, register type and hashed code. Work runs on the io scheduler
     * and the result arrives on the main thread, where BindPhoneResultCallback receives newPhone.
     */
    public final void submitUserPhoneChange() {
        String newPhone = phoneInput.getText().toString().trim();
        HttpClientFactory.getInstance().createUserCenterService(true)
                .modMobileNew(userId, newPhone, registertype,
                        HashUtils.hash(verifyCode))
                .observeOn(MainThreadScheduler.get()).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(this, null,
                        new BindPhoneResultCallback(this, newPhone)));
    }

    /**
     * 绑定外部账号
     */
    public final void submitOutPlatformBind() {
        // Writes straight into platInfo, not a copy, so the keys added here stay in that map after
        // the call.
        HashMap<String, Object> parmas = platInfo;
        parmas.put("mobile", phoneInput.getText().toString().trim());
        parmas.put("type", bindType);
        parmas.put("code", HashUtils.hash(verifyCode));
        HttpClientFactory.getInstance().createUserCenterService(true).bindOutIdNew(parmas).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this, loddingProgress, new BindPhoneLoginCallback(this, parmas)));
    }

    @Override
    public void onAgreement(boolean agreement) {
        if (!agreement) {
            agreeCheckBox.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Both branches trim the phone field, so a phone made only of spaces is treated as empty.
        switch (view.getId()) {
            case R.id.get_code:
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    if (isOutPlatForm) {
                        AppUtils.showToast(this, "请输入手机号");
                    } else {
                        AppUtils.showToast(BindPhoneAct.this, "手机号码不能为空");
                    }
                } else if (!Validator.isPhoneNumber(phone)) {
                    AppUtils.showToast(BindPhoneAct.this, "手机号格式错误");
                } else {
                    // In out-platform mode the number is first checked on the server through
                    // sendVerifyCode. The default mode opens the code dialog directly.
                    if (isOutPlatForm) {
                        sendVerifyCode(phone);
                    } else {
                        getCode();
                    }
                }
                break;
            case R.id.submit_bt:
                // The submit path checks the inputs again because updateSubmitButton only toggles
                // clickability. The order is phone, then code, then the isSubmitting guard.
                verifyCode = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneInput.getText().toString().trim())){
                    AppUtils.showToast(this, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    AppUtils.showToast(this, "请输入验证码");
                    return;
                }
                if (isSubmitting) {
                    return;
                }
                // Set before the request starts, so a second tap while it is in flight returns at
                // the guard above.
                isSubmitting = true;
                if (isOutPlatForm) {
                    submitOutPlatformBind();
                } else {
                    submitUserPhoneChange();
                }
                break;
        }
    }


    /**
     * 绑定倒计时
     */
    public class BindPhoneCountDownTimer extends CountDownTimer {

        /**
         * Fires onTick every countDownInterval until millisInFuture has passed, then calls
         * onFinish.
         */
        public BindPhoneCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the label and colour and makes the get-code control tappable again.
         */
        @Override
        public void onFinish() {
            getCodeText.setText("获取验证码");
            getCodeText.setTextColor(Color.parseColor("#FE8604"));
            getCodeText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the control unclickable while the countdown runs. The shown number is whole
            // seconds left, rounded down: 59999 ms shows 59.
            getCodeText.setClickable(false);
            getCodeText.setTextColor(Color.parseColor("#9B9B9B"));
            getCodeText.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Asks the server to check the phone. BindPhoneCheckCallback receives the phone to continue
     * the flow, with loddingProgress handed to the observer.
     */
    public final void sendVerifyCode(String phone) {
        HttpClientFactory.getInstance()
                .createUserCenterService(true).checkMobile(phone)
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress,
                        new BindPhoneCheckCallback(this, phone)));
    }

    /**
     * Default-mode intent. isOutPlatForm is left out and reads as false, and type reads as 0.
     */
    public static Intent createIntent(Context context, String userId, String registertype) {
        Intent intent = new Intent(context, BindPhoneAct.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_REGISTER_TYPE, registertype);
        return intent;
    }

    /**
     * Out-platform intent. userId and registertype are not set, so they read back as null.
     */
    public static Intent createIntent(Context context, int type, HashMap<String, Object> platInfo, boolean isOutPlatForm) {
        Intent intent = new Intent(context, BindPhoneAct.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_PLAT_INFO, platInfo);
        intent.putExtra(KEY_IS_OUT_PLAT_FORM, isOutPlatForm);
        return intent;
    }

    /**
     * The static helpers below take the activity as an explicit owner and read or change its state
     * for the callers that hold it.
     */
    public static CheckBox getAgreeCheckBox(BindPhoneAct owner) {
        return owner.agreeCheckBox;
    }

    public static HashMap<String, Boolean> getAgreementByPhone(BindPhoneAct owner) {
        return owner.agreementByPhone;
    }

    public static int getBindType(BindPhoneAct owner) {
        return owner.bindType;
    }

    public static BindPhoneCountDownTimer getCountDownTimer(BindPhoneAct owner) {
        return owner.countDownTimer;
    }

    public static LinearLayout getProtocolLayout(BindPhoneAct owner) {
        return owner.protocolLayout;
    }

    public static void refreshSubmitButton(BindPhoneAct owner) {
        owner.updateSubmitButton();
    }

    public static void runBindOutAccount(BindPhoneAct owner) {
        owner.bindOutAccount();
    }

    /**
     * Returns the value it was given, so a caller can set the flag and use the result in one
     * expression.
     */
    public static boolean setSubmitting(BindPhoneAct owner, boolean submitting) {
        owner.isSubmitting = submitting;
        return submitting;
    }
}
