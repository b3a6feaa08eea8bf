/*
 * Final step of registration, company re-registration or password change: the user enters a
 * password twice, and after local checks the password and the verification code are hashed and
 * sent to the user center service. onCreate reads the mode flags and account data from the Intent
 * extras, ButterKnife binds the views, and initData sets the button text and the visibility tags.
 * btnOnclick either validates the input and dispatches to one of three request methods, or toggles
 * password visibility. Network results go to callback classes that reach back into the activity
 * through the static accessors at the end.
 */
package com.jalverix.quarolor.login.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.view.SubmitButton;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.chat.export.IntentNavigator;
import app.login.listener.ModifyPasswordFinishCallback;
import app.login.listener.ModifyPasswordLogoutCallback;
import app.login.listener.RegisterAccountCallback;
import app.login.listener.RegisterSubmitConsumer;
import app.util.Validator;
import app.util2.AppUtils;
import app.util.StatusBarUtil;
import app.util2.HashUtils;
import app.prefs.LoginPrefs;

import io.reactivex.schedulers.Schedulers;

public class RegisterAct2 extends BaseActivity {
    @Bind(R.id.et_password1)
    public ClearEditText etPassword1;
    @Bind(R.id.et_password2)
    public ClearEditText etPassword2;

    @Bind(R.id.btn_finish)
    public SubmitButton btnFinish;

    @Bind(R.id.pwd)
    public ImageView iv_pwd;
    @Bind(R.id.check_pwd)
    public ImageView iv_check_pwd;

    /**
     * Set to this in onCreate and exposed through getContext.
     */
    public Context context;

    // 是否为个人：true个人，false企业
    public boolean isPerson;
    public String mobile;
    public String companyName = null, companyNum = null;
    public boolean isRegister;
    public boolean isPwdUpgrade;

    /**
     * Replaced in onCreate by the code extra, which registerUser and registerCompany hash before
     * sending.
     */
    public String code = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register2);
        ButterKnife.bind(this);
        //状态栏深色文字
        StatusBarUtil.setStatusBarDarkMode(this, true);

        context = this;

        // getExtras must not return null, because every read below dereferences the Bundle; the
        // screen has to be started with extras.
        Bundle mBundle = getIntent().getExtras();
        isRegister = mBundle.getBoolean("isRegister");
        isPerson = mBundle.getBoolean("isPerson");
        mobile = mBundle.getString("mobile");
        code = mBundle.getString("code");
        isPwdUpgrade = mBundle.getBoolean("isPwdUpgrade", false);

        // For a personal account the company fields stay null, and registerUser sends them as
        // null.
        if(!isPerson) {
            companyName = mBundle.getString("companyName");
            companyNum = mBundle.getString("companyNum");
        }

        initData();
    }

    @OnClick({R.id.pwd, R.id.check_pwd, R.id.btn_finish})
    public void btnOnclick(View view) {
        String password1 = etPassword1.getText().toString();
        String password2 = etPassword2.getText().toString();

        // Both fields are read before the switch, so icon clicks read them too, although only
        // btn_finish uses them.
        switch (view.getId()) {
            // The checks run in a fixed order and stop at the first failure with one message:
            // empty, length, forbidden characters, strength, empty confirmation, then mismatch.
            // For example, a 6-character password fails the length check before its characters are
            // inspected.
            case R.id.btn_finish:
                if (TextUtils.isEmpty(password1)) {
                    show(context, R.string.tip_psw_null);
                    return;
                }

                // The bounds are inclusive: 8 and 50 characters pass, while 7 or 51 fail.
                if (password1.length() < 8 || password1.length() > 50) {
                    show(context, R.string.tip_psw_length);
                    return;
                }

                if (Validator.containsChinese(password1) || password1.contains(" ") || Validator.containsInvalidXmlChar(password1) || Validator.hasMultiByteChars(password1)) {
                    show(context, "不支持空格、中文或其他非法字符");
                    return;
                }

                if (!Validator.isStrongPassword(password1)) {
                    show(context, "至少包含大写字母、小写字母、特殊符号、数字其中3种或以上");
                    return;
                }

                if (TextUtils.isEmpty(password2)) {
                    show(context, R.string.tip_psw_sure);
                    return;
                }

                if (!password1.equals(password2)) {
                    show(context, R.string.tip_psw_same);
                    return;
                }

                // isRegister selects registration; otherwise isPwdUpgrade chooses between password
                // change and company re-registration.
                if (isRegister) {
                    //注册
                    registerUser();
                } else {
                    //账户设置
                    if (isPwdUpgrade) {
                        //修改密码
                        upgradePassword();
                    } else {
                        //修改注册
                        registerCompany();
                    }
                }

                break;

            case R.id.pwd:
                // The tag holds whether the password is shown. initData seeds it with false;
                // without that, the unboxing cast would throw on a null tag.
                if ((boolean) iv_pwd.getTag()) {
                    iv_pwd.setImageResource(R.mipmap.icon_pwd_hide);
                    iv_pwd.setTag(false);
                    etPassword1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Changing the input type can move the cursor, so it is placed back at the end
                    // of the text.
                    etPassword1.setSelection(etPassword1.getText().length());
                } else {
                    iv_pwd.setImageResource(R.mipmap.icon_pwd_show);
                    iv_pwd.setTag(true);
                    etPassword1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPassword1.setSelection(etPassword1.getText().length());
                }
                break;

            case R.id.check_pwd:
                // Same toggle as above, for the confirmation field and its own tag.
                if ((boolean) iv_check_pwd.getTag()) {
                    iv_check_pwd.setImageResource(R.mipmap.icon_pwd_hide);
                    iv_check_pwd.setTag(false);
                    etPassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPassword2.setSelection(etPassword2.getText().length());
                } else {
                    iv_check_pwd.setImageResource(R.mipmap.icon_pwd_show);
                    iv_check_pwd.setTag(true);
                    etPassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPassword2.setSelection(etPassword2.getText().length());
                }
                break;

            default:
                break;
        }
    }

    public final void initData() {
        setTitle("设置密码");

        // In registration mode the button keeps the text from the layout.
        if (!isRegister) {
            if (isPwdUpgrade) {
                btnFinish.setText("确定");
            } else {
                btnFinish.setText("完成");
            }
        }

        etPassword1.setIsPwdCickIcon(true);
        // Both icons start in the hidden state (false), so the first tap shows the text.
        iv_pwd.setTag(false);
        iv_check_pwd.setTag(false);

        btnFinish.watchTexts(etPassword1, etPassword2);
    }

    /**
     * 注册
     */
    public final void registerUser() {

        // identity is "0" for a person and "1" for a company. The password and code are hashed
        // with HashUtils before sending, while the callback is given the unhashed password.
        String password = etPassword1.getText().toString().trim();
        String identity = isPerson ? "0" : "1";
        String secPassword = HashUtils.hash(password);
        String encode = HashUtils.hash(code);

        // The request runs on the io scheduler and delivers on the main thread. The doOnSubscribe
        // consumer runs when the subscription starts. This observer gets no progress view, unlike
        // the other two requests.
        HttpClientFactory.getInstance().createUserCenterService(true)
                .registerNew(mobile, identity, secPassword, companyName, companyNum, encode, "1", "" + getString(R.string.sendFlagRegister))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .doOnSubscribe(new RegisterSubmitConsumer(RegisterAct2.this))
                .subscribe(new BaseObserver<>(this, null, new RegisterAccountCallback(RegisterAct2.this, password)));
    }

    /**
     * 修改密码
     */
    public final void upgradePassword() {
        AppUtils.hideKeyboard(this);

        // The verification code comes from the mobileVCode extra, not from the code field read in
        // onCreate.
        String vcode = getIntent().getStringExtra("mobileVCode");
        String pwd = etPassword1.getText().toString().trim();
        String password = HashUtils.hash(pwd);
        String secVCode = HashUtils.hash(vcode);
        // The user id is taken from the stored current user, so this path needs a logged-in user.
        String userId = LoginPrefs.getCurrentUser(context).getCUserId();

        HttpClientFactory.getInstance().createUserCenterService(true)
                .updatePasswordNew(userId, password, secVCode)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(this, loddingProgress, new ModifyPasswordLogoutCallback(RegisterAct2.this)));
    }

    /**
     * 修改注册
     */
    public final void registerCompany() {

        String password = etPassword1.getText().toString().trim();
        String identity = isPerson ? "0" : "1";
        String secPassword = HashUtils.hash(password);
        String secCode = HashUtils.hash(code);

        // Sends companyNum but not companyName, unlike registerUser.
        HttpClientFactory.getInstance().createUserCenterService(true)
                .findUserPasswordNew(mobile, identity, secPassword, companyNum, secCode)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(this, loddingProgress, new ModifyPasswordFinishCallback(RegisterAct2.this)));
    }

    /**
     * On success, a person goes to MemberRegisterAct with 0 and a company goes to the auth-checked
     * navigation. When isSucceed is false, the activity returns RESULT_OK to its caller and
     * closes.
     */
    public final void handleRegisterResult(boolean isSucceed) {
        if (isSucceed) {
            if (isPerson) {
                //个人注册
                startActivity(MemberRegisterAct.createIntent(RegisterAct2.this, 0));
            } else {
                //企业注册
                IntentNavigator.openWithAuthCheck(context);
            }
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * These static accessors give the listener and callback classes read access to fields and a
     * way to report the registration result.
     */
    public static Context getContext(RegisterAct2 owner) {
        return owner.context;
    }

    public static String getMobile(RegisterAct2 owner) {
        return owner.mobile;
    }

    public static boolean isPerson(RegisterAct2 owner) {
        return owner.isPerson;
    }

    public static String getCompanyNum(RegisterAct2 owner) {
        return owner.companyNum;
    }

    public static void onRegisterResult(RegisterAct2 owner, boolean isSucceed) {
        owner.handleRegisterResult(isSucceed);
    }
}
