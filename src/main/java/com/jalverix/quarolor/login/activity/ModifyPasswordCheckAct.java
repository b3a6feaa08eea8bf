/*
 * Verifies the user's phone with a captcha image and an SMS code. onCreate must call initView
 * before initData and initListener, because both use the view fields it fills. initData reads the
 * intent extras, masks the phone number and requests the first captcha. The get-code label asks
 * for an SMS code once a captcha is typed, and the next button sends the hashed SMS code to be
 * checked, with each server reply going to its own callback object. A 60-second CodeCountDownTimer
 * drives the get-code label, and static accessors expose an instance's fields.
 */
package com.jalverix.quarolor.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.changeview.ChangeSubmitButton;

import app.auth.user.LoginFlow;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.login.listener.ModifyPasswordCodeWatcher;
import app.login.listener.ModifyPasswordTouchListener;
import app.login.listener.ModifyPasswordCodeCallback;
import app.login.listener.ModifyPasswordRegisterCallback;
import app.login.listener.ModifyPasswordCaptchaCallback;
import app.util2.AppUtils;
import app.util2.HashUtils;
import app.prefs.LoginPrefs;

import io.reactivex.schedulers.Schedulers;

/**
 * One onClick serves all five clickable views and dispatches on the view id.
 */
public class ModifyPasswordCheckAct extends BaseActivity implements View.OnClickListener {

    public ClearEditText etGraphicCode;
    public ImageView ivGraphicCode;
    public TextView tvCurrentPhone;
    public ClearEditText etMessageCode;
    public TextView tvGetCode;
    public ChangeSubmitButton btnNext;
    public String taxNum;
    public String phone;
    public TextView tvProblemTips;
    /**
     * Defaults to "0", but initData overwrites it with the "registertype" extra, which is null
     * when that extra is absent.
     */
    public String registerType = "0";
    public String sendFlag;
    public View llRoot;
    public TextView tvBackBtn;
    /**
     * Created in initData and cancelled in onDestroy.
     */
    public CodeCountDownTimer countDownTimer;

    /**
     * The keys must match those read in initData, including the lowercase "registertype" and
     * "taxnum".
     */
    public static Intent newCreateIntent(Context context, String phone, String registerType, String taxNum,
                                         String sendFlag) {
        Intent intent = new Intent(context, ModifyPasswordCheckAct.class);
        intent.putExtra("phone", phone);
        intent.putExtra("registertype", registerType);
        intent.putExtra("taxnum", taxNum);
        intent.putExtra("sendFlag", sendFlag);
        return intent;
    }

    /**
     * An empty array returns null without decoding; a null array throws NullPointerException at
     * the length check, and decodeByteArray returns null for bytes it cannot decode.
     */
    public Bitmap bytesToBimap(byte[] imgByte) {
        if (imgByte.length != 0) {
            return BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_modify_password_check);

        initView();

        initData();

        initListener();
    }

    /**
     * Every view registered here uses this activity as its listener, so onClick's switch must have
     * a case for each of these ids.
     */
    public final void initListener() {
        ivGraphicCode.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvProblemTips.setOnClickListener(this);
        tvBackBtn.setOnClickListener(this);

        etGraphicCode.addTextChangedListener(new ModifyPasswordCodeWatcher(this));
        btnNext.watchTexts(new EditText[]{etGraphicCode, etMessageCode});
        llRoot.setOnTouchListener(new ModifyPasswordTouchListener(this));
    }

    public final void initData() {
        phone = getIntent().getStringExtra("phone");
        registerType = getIntent().getStringExtra("registertype");
        taxNum = getIntent().getStringExtra("taxnum");
        sendFlag = getIntent().getStringExtra("sendFlag");

        // The regex keeps the first three and last four digits of an eleven-digit run and masks
        // the middle, e.g. "13812345678" becomes "138****5678"; a number without eleven
        // consecutive digits is shown unchanged, and a null or empty phone shows only the label.
        tvCurrentPhone.setText(String.format("当前手机号：%s", TextUtils.isEmpty(phone) ? "" : phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
        tvBackBtn.setText("<返回登录页");

        // The first captcha is requested as soon as the phone is known; the timer is built
        // afterwards but not started here.
        loadSecurityInfo();
        // 60 000 ms in total, with a tick every 1 000 ms.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
    }

    public final void initView() {
        tvCurrentPhone = (TextView) findViewById(R.id.tv_curr_phone);
        etGraphicCode = (ClearEditText) findViewById(R.id.et_gv);
        ivGraphicCode = (ImageView) findViewById(R.id.iv_gv);
        etMessageCode = (ClearEditText) findViewById(R.id.et_messagecode);
        tvGetCode = (TextView) findViewById(R.id.tv_getcode);
        btnNext = (ChangeSubmitButton) findViewById(R.id.btn_next);
        tvProblemTips = (TextView) findViewById(R.id.tv_problem_tips);
        llRoot = findViewById(R.id.ll_root);
        tvBackBtn = (TextView) findViewById(R.id.tv_back_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the captcha image fetches a new one.
            case R.id.iv_gv:
                loadSecurityInfo();
                break;
            case R.id.tv_getcode:
                AppUtils.hideKeyboard(this);
                getMessageCode();
                break;
            case R.id.btn_next:
                checkMessageCode();
                break;
            case R.id.tv_problem_tips://问题与建议页面
                startActivity(new Intent(this, PwdSecurityUpgradeProblemAct.class));
                break;
            case R.id.tv_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving this screen by system back or by the back text always clears the session through
        // LoginFlow before finishing.
        LoginFlow.clearSession(this, true, false);
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops any pending ticks from updating tvGetCode after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public final void checkMessageCode() {
        // Neither code is trimmed, so a value of only spaces passes the empty checks.
        final String phoneCode = etMessageCode.getText().toString();
        // The captcha is checked first, so when both fields are empty the user sees only the
        // captcha prompt.
        if (TextUtils.isEmpty(etGraphicCode.getText().toString())) {
            show(mContext, "请输入图形验证码");
            return;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            show(mContext, "请输入短信验证码");
            return;
        }
        // Only the hashed SMS code goes to the server, while the raw phoneCode is handed to
        // ModifyPasswordRegisterCallback; no progress indicator is passed to BaseObserver.
        HttpClientFactory.getInstance().createUserCenterService(true)
                .checkMobileVCode(phone, HashUtils.hash(phoneCode))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new ModifyPasswordRegisterCallback(this, phoneCode)));
    }

    /**
     * The timer calls this to lock the label while counting and to unlock it when done; colorRes
     * must be a colour resource id, because getColor resolves it through the resources.
     */
    public void setTvGetMessageCode(boolean clickable, String tipsText, int colorRes) {
        tvGetCode.setText(tipsText);
        tvGetCode.setTextColor(getResources().getColor(colorRes));
        tvGetCode.setClickable(clickable);
    }

    public final void loadSecurityInfo() {
        // Requests a captcha for the phone, with null as the second argument; the result goes to
        // ModifyPasswordCaptchaCallback.
        HttpClientFactory.getInstance().createUserCenterService(true).createVCode(phone, null).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new ModifyPasswordCaptchaCallback(this)));
    }

    //请求验证码
    public void getMessageCode() {
        // No SMS request is sent until a captcha has been typed.
        if (TextUtils.isEmpty(etGraphicCode.getText().toString())) {
            show(mContext, "请填写图形验证码");
            return;
        }

        // LoginPrefs.getCurrentUser must return a user here, or getCUserId throws
        // NullPointerException; the arguments are positional, so their order must match
        // sendCodeNew.
        HttpClientFactory.getInstance().createUserCenterService(true).sendCodeNew(phone, registerType, LoginPrefs.getCurrentUser(mContext).getCUserId(),
                taxNum, sendFlag, etGraphicCode.getText().toString(), "0").subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(
                new BaseObserver(this, null, new ModifyPasswordCodeCallback(this)));
    }

    /**
     * The class is inner (not static) so that its callbacks can call setTvGetMessageCode on the
     * owning activity.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores a clickable label showing the retry text in orange.
            setTvGetMessageCode(true, "重新获取", R.color.orange_text);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59 500 ms remaining shows "59s" and 800 ms shows
            // "0s".
            setTvGetMessageCode(false, String.format("%ds", millisUntilFinished / 1000), R.color.text_color_9B);
        }
    }

    /**
     * These static accessors return the given instance's fields or reload its captcha, and all of
     * them assume a non-null owner.
     */
    public static CodeCountDownTimer getCountDownTimer(ModifyPasswordCheckAct owner) {
        return owner.countDownTimer;
    }

    public static ClearEditText getEtGraphicCode(ModifyPasswordCheckAct owner) {
        return owner.etGraphicCode;
    }

    public static ClearEditText getEtMessageCode(ModifyPasswordCheckAct owner) {
        return owner.etMessageCode;
    }

    public static ImageView getIvGraphicCode(ModifyPasswordCheckAct owner) {
        return owner.ivGraphicCode;
    }

    public static TextView getTvCurrentPhone(ModifyPasswordCheckAct owner) {
        return owner.tvCurrentPhone;
    }

    public static TextView getTvGetCode(ModifyPasswordCheckAct owner) {
        return owner.tvGetCode;
    }

    public static void reloadSecurityInfo(ModifyPasswordCheckAct owner) {
        owner.loadSecurityInfo();
    }
}
