/*
 * Changes the account's phone number in two steps, and which step is active is read from the next
 * button's label. In step one the passed-in number is shown in a locked field; the user asks for
 * an SMS code through VerifyCodeDialog and submits it under "下一步". verifyNewPhoneCode then saves
 * the number and code in oldPhone and verifyCode and calls checkOldMobileVCode. Under "立即绑定",
 * bindNewPhone sends the old number and hashed code together with the new number and hashed code;
 * showSuccessPage then swaps in the finished view. ResendCountDown drives the resend label.
 * Callbacks in other classes change this screen through the static accessors.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.login.activity.PwdSecurityUpgradeProblemAct;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.changeview.ChangeSubmitButton;

import app.mine.listener.ModifyTelNewNumberCallback;
import app.mine.listener.ModifyTelSmsCallback;
import app.mine.listener.ModifyTelSuccessCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.home.popup.VerifyCodeDialog;
import app.util2.AppUtils;
import app.util.Validator;
import app.util2.HashUtils;
import app.prefs.LoginPrefs;

import io.reactivex.schedulers.Schedulers;

public class ModifyTelActV2 extends BaseActivity implements View.OnClickListener{

    public ImageView setPhoneIcon;
    public TextView setPhoneText;

    public ImageView progressDotIcon;
    public ImageView setSuccessIcon;
    public TextView setSuccessText;

    public View stepContainer;
    public View bindRootLayout;

    public TextView phoneText;
    public TextView getCodeText;
    public ClearEditText phoneEdit;
    public ClearEditText codeEdit;
    public ChangeSubmitButton nextButton;
    public TextView hintText;

    /**
     * Taken from the "registertype" extra and forwarded unchanged to both the SMS dialog and the
     * final update request.
     */
    public String registerType;
    public String phone;
    /**
     * Set only in verifyNewPhoneCode, so it stays null until the first step-one submit; until then
     * getMessageCode skips its same-number check.
     */
    public String oldPhone;
    /**
     * Stored as typed so bindNewPhone can hash and send it again with the new number's code.
     */
    public String verifyCode;

    /**
     * Created in initData but not started there. onDestroy cancels it so that no further ticks
     * update the label after the screen is destroyed.
     */
    public ResendCountDown countDownTimer;

    /**
     * Static accessors give code that holds an instance access to its views and UI updaters.
     */
    public static ResendCountDown getCountDownTimer(ModifyTelActV2 act) {
        return act.countDownTimer;
    }

    public static TextView getGetCodeText(ModifyTelActV2 act) {
        return act.getCodeText;
    }

    public static ImageView getProgressDotIcon(ModifyTelActV2 act) {
        return act.progressDotIcon;
    }

    public static ClearEditText getCodeEdit(ModifyTelActV2 act) {
        return act.codeEdit;
    }

    public static ClearEditText getPhoneEdit(ModifyTelActV2 act) {
        return act.phoneEdit;
    }

    public static ChangeSubmitButton getNextButton(ModifyTelActV2 act) {
        return act.nextButton;
    }

    public static ImageView getSetPhoneIcon(ModifyTelActV2 act) {
        return act.setPhoneIcon;
    }

    public static TextView getSetPhoneText(ModifyTelActV2 act) {
        return act.setPhoneText;
    }

    public static void showSuccessPage(ModifyTelActV2 act, String mPhone) {
        act.showSuccessPage(mPhone);
    }

    public static void setTvGetMessageCode(ModifyTelActV2 act, boolean enable, String mText, int textRes) {
        act.setTvGetMessageCode(enable, mText, textRes);
    }

    public static void setPhoneEditable(ModifyTelActV2 act, boolean editable) {
        act.setPhoneEditable(editable);
    }

    public static void setHintText(ModifyTelActV2 act, int textRes, int textColor) {
        act.setHintText(textRes, textColor);
    }

    /**
     * The extra keys "phone" and "registertype" must match the keys read in initData.
     */
    public static Intent newCreateIntent(Context context, String phone, String registerType) {

        Intent intent = new Intent(context, ModifyTelActV2.class);
        intent.putExtra("phone",phone);
        intent.putExtra("registertype",registerType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_modify_tel_v2);
        // The views must be found before initListener and initData use them.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        // Guards against cancelling a timer that was never created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public final void initData() {
        phone = getIntent().getStringExtra("phone");
        registerType = getIntent().getStringExtra("registertype");
        // Set up for 60000 ms in total, with a tick each 1000 ms.
        countDownTimer = new ResendCountDown(60000, 1000);
        phoneEdit.setText(phone);
        // The number passed in is locked here, so step one can only ask for a code for that
        // number.
        setPhoneEditable(false);
    }

    public final void initListener() {
        getCodeText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        hintText.setOnClickListener(this);
        nextButton.watchTexts(new EditText[]{phoneEdit, codeEdit});
    }

    public final void initView() {
        setTitle("更换手机号");
        setPhoneIcon = (ImageView) findViewById(R.id.iv_set_phone);
        setPhoneText = (TextView) findViewById(R.id.tv_set_phone);
        progressDotIcon = (ImageView) findViewById(R.id.iv_progress_dot_2);
        setSuccessIcon = (ImageView) findViewById(R.id.iv_set_success);
        setSuccessText = (TextView) findViewById(R.id.tv_set_success);
        stepContainer = findViewById(R.id.ll_step_container);
        bindRootLayout = findViewById(R.id.ll_bind_root);
        phoneText = (TextView) findViewById(R.id.tv_phone);

        getCodeText = (TextView) findViewById(R.id.tv_getCode);
        phoneEdit = (ClearEditText) findViewById(R.id.et_phone);
        codeEdit = (ClearEditText) findViewById(R.id.et_code);
        nextButton = (ChangeSubmitButton) findViewById(R.id.btn_next);
        hintText = (TextView) findViewById(R.id.tv_hint);
        // This text is the starting hint. onClick opens the problem page only while the hint still
        // shows exactly this string.
        setHintText(R.string.safe_check_problem_hint_str, R.color.safe_problem_hint_str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                handleNextClick();
                break;
            case R.id.tv_hint:
                if (getResources().getString(R.string.safe_check_problem_hint_str).equals(hintText.getText().toString())) {
                    startActivity(new Intent(this, PwdSecurityUpgradeProblemAct.class));
                }
                break;
            case R.id.tv_getCode:
                // A "下一步" label marks step one, so the code is requested for the current number
                // with flag "1"; any other label sends "0".
                getMessageCode("下一步".equals(nextButton.getText().toString()));
                break;
        }
    }

    /**
     * The same-number check runs first. For example, if oldPhone is "13800000000" and the field
     * holds the same digits outside step one, a toast shows and no dialog opens. Otherwise empty
     * and malformed numbers are rejected with their own toasts before the SMS dialog is built.
     */
    public void getMessageCode(boolean isOldPhone) {
        String newPhone = phoneEdit.getText().toString();
        // The same-number check applies only outside step one, where the current number is requested.
        if(!isOldPhone && !TextUtils.isEmpty(oldPhone) && oldPhone.equals(newPhone)){
            AppUtils.showToast(this,"不能与原手机号相同");
            return;
        }
        if (TextUtils.isEmpty(newPhone)) {
            AppUtils.showToast(this, "手机号码不能为空");
        } else if (!Validator.isPhoneNumber(newPhone)) {
            AppUtils.showToast(this, "手机号格式错误");
        } else {
            VerifyCodeDialog smsDialog = new VerifyCodeDialog(this,
                    newPhone,
                    "",
                    registerType,
                    "modMobile",
                    isOldPhone ? "1" : "0",
                    new ModifyTelSmsCallback(this));
            smsDialog.show();
        }
    }

    /**
     * An inner, non-static class, so its callbacks can call setTvGetMessageCode on the owning
     * activity.
     */
    public class ResendCountDown extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResendCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds; with 45300 ms left the label reads "45秒" and
            // cannot be clicked.
            setTvGetMessageCode(false, (millisUntilFinished / 1000) + "秒", R.color.text_color_9B);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label becomes clickable again and reads "重新获取".
            setTvGetMessageCode(true, "重新获取", R.color.orange_text);
        }
    }

    /**
     * When enable is false the label can't be clicked, so onClick never receives tv_getCode while
     * the countdown runs. The background switches between the orange and gray round drawables.
     */
    public final void setTvGetMessageCode(boolean enable, String mText, int textRes) {
        getCodeText.setText(mText);
        getCodeText.setTextColor(getResources().getColor(textRes));
        getCodeText.setClickable(enable);
        getCodeText.setBackground(getResources().getDrawable(enable ? R.drawable.angle_side_round_16_bg : R.drawable.gray_side_round_16_bg));
    }

    //校验当前手机号收到的短信验证码
    public final void verifyNewPhoneCode() {
        // oldPhone is overwritten before the empty-code check, so even a rejected attempt updates
        // the saved number.
        oldPhone = phoneEdit.getText().toString();
        verifyCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            AppUtils.showToast(this, "短信验证码不能为空");
            return;
        }
        //接口验证手机验证码有效性
        HttpClientFactory.getInstance()
                .createUserCenterService(true, new int[0])
                .checkOldMobileVCode(oldPhone, HashUtils.hash(verifyCode))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new ModifyTelSuccessCallback(this)));
    }


    /**
     * The keyboard is hidden first. The local hintText hides the field with the same name and
     * holds the button label; any label other than the two step labels does nothing.
     */
    public final void handleNextClick() {
        AppUtils.hideKeyboard(this);
        String hintText = nextButton.getText().toString();
        if ("下一步".equals(hintText)) {
            verifyNewPhoneCode();
        } else if ("立即绑定".equals(hintText)) {
            bindNewPhone();
        }
    }

    public final void bindNewPhone() {

        // Only an empty code is rejected here; the new number is not checked again in this method.
        String mPhone = phoneEdit.getText().toString();
        String mCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(mCode)) {
            AppUtils.showToast(this, "短信验证码不能为空");
            return;
        } else {
            //接口修改手机号码
            HttpClientFactory.getInstance()
                    .createUserCenterService(true, new int[0])
                    .updateMobileNew(LoginPrefs.getCurrentUser(this).getCUserId(), oldPhone, HashUtils.hash(verifyCode), mPhone, HashUtils.hash(mCode), registerType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(this, loddingProgress, new ModifyTelNewNumberCallback(this,mPhone)));
        }
    }

    /**
     * Marks the final step as completed, hides the step container and shows the bound-number
     * layout with the new number.
     */
    public final void showSuccessPage(String mPhone){
        setSuccessIcon.setImageResource(R.mipmap.completed_icon);
        setSuccessText.setTextColor(getResources().getColor(R.color.orange_text));
        stepContainer.setVisibility(View.GONE);
        bindRootLayout.setVisibility(View.VISIBLE);
        phoneText.setText(mPhone);
    }

    /**
     * All three flags are set together, so a disabled field can neither be typed in nor take focus
     * by touch.
     */
    public final void setPhoneEditable(boolean editable) {
        phoneEdit.setEnabled(editable);
        phoneEdit.setFocusable(editable);
        phoneEdit.setFocusableInTouchMode(editable);
    }

    public final void setHintText(int textRes, int textColor) {
        hintText.setText(textRes);
        hintText.setTextColor(getResources().getColor(textColor));
    }

    /**
     * These static call helpers forward to the same instance methods as the wrappers above.
     */
    public static void callSetHintText(ModifyTelActV2 owner, int textRes, int textColor) {
        owner.setHintText(textRes, textColor);
    }

    public static void callSetPhoneEditable(ModifyTelActV2 owner, boolean editable) {
        owner.setPhoneEditable(editable);
    }

    public static void callSetTvGetMessageCode(ModifyTelActV2 owner, boolean enable, String mText, int textRes) {
        owner.setTvGetMessageCode(enable, mText, textRes);
    }

    public static void callShowSuccessPage(ModifyTelActV2 owner, String mPhone) {
        owner.showSuccessPage(mPhone);
    }

    /**
     * Returns the same field as getGetCodeText.
     */
    public static TextView getCodeText(ModifyTelActV2 act) {
        return act.getCodeText;
    }
}
