/*
 * Shows a password-change form with old, new and confirm fields; each field can switch between
 * masked and visible text. onCreate inflates the layout, binds views through ButterKnife, stores
 * the context and runs initView, which seeds the eye-button tags and adds text watchers. A click
 * on confirm leads to submitForm, which checks the input in a fixed order and shows the first
 * failure. Only when every check passes does requestChangePassword send the user id and hashed old
 * and new passwords to the user-center service. Static helpers let code that holds an instance
 * reach its context and its error dialog.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;

import app.mine.listener.ModifyPasswordResponseCallback;
import app.mine.listener.NewOldPwdWatcher;
import app.mine.listener.NewPwdConfirmWatcher;
import app.mine.listener.OldPwdConfirmWatcher;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.home.popup.CustomDialog;
import app.util2.AppUtils;
import app.util.Validator;
import app.util2.HashUtils;
import app.prefs.LoginPrefs;

import io.reactivex.schedulers.Schedulers;

public class ModifyPasswordAct extends BaseActivity {
    @Bind(R.id.old_password)
    public ClearEditText oldPassword;//原密码
    @Bind(R.id.new_password)
    public ClearEditText newPassword;//新密码
    @Bind(R.id.confirm_password)
    public ClearEditText confirmPassword;//确认密码
    @Bind(R.id.confirm)
    public Button confirm;
    @Bind(R.id.pwd1)
    public ImageButton pwd1;
    @Bind(R.id.pwd2)
    public ImageButton pwd2;
    @Bind(R.id.pwd3)
    public ImageButton pwd3;


    public Context activityContext;


    public String oldPasswordText;//原密码
    public String newPasswordText;//新密码
    public String confirmPasswordText;//确认密码

    /**
     * Static accessors give code that holds an instance its context and its error dialog; the
     * context is null until onCreate has run.
     */
    public static Context getActivityContext(ModifyPasswordAct act) {
        return act.activityContext;
    }

    public static void showErrorDialog(ModifyPasswordAct act, String msg) {
        act.showErrorDialog(msg);
    }

    /**
     * Dispatches by view id: each eye button toggles the field it sits beside, and confirm starts
     * validation; any other id does nothing.
     */
    @OnClick({R.id.pwd1, R.id.pwd2, R.id.pwd3, R.id.confirm})
    public void goOnclick(View v) {
        switch (v.getId()) {
            case R.id.pwd1:

                upDateEditState(pwd1, oldPassword);
                break;
            case R.id.pwd2:
                upDateEditState(pwd2, newPassword);
                break;
            case R.id.pwd3:
                upDateEditState(pwd3, confirmPassword);
                break;
            case R.id.confirm:
                submitForm();
                break;
        }
    }

    /**
     * Every tag must be a Boolean before the first eye click, because upDateEditState unboxes it
     * with a cast; a null tag would throw NullPointerException there.
     */
    public final void initView() {
        pwd1.setTag(false);
        pwd2.setTag(false);
        pwd3.setTag(false);
        oldPassword.addTextChangedListener(new NewPwdConfirmWatcher(this));
        newPassword.addTextChangedListener(new OldPwdConfirmWatcher(this));
        confirmPassword.addTextChangedListener(new NewOldPwdWatcher(this));
        newPassword.setIsPwdCickIcon(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind can find the ids, and binding must
        // finish before initView uses the fields.
        setContentView(R.layout.act_modify_psw);
        ButterKnife.bind(this);
        // activityContext must be set before any click, since show and showErrorDialog both read
        // it.
        activityContext = this;
        setTitle(R.string.title_modify_psw);
        initView();
    }

    /**
     * The button's tag holds the current state, with true meaning visible. A field at tag false is
     * switched to visible and the tag set to true, and the next click reverses both. After the
     * input type changes, the selection is put after the last character so typing continues at the
     * end.
     */
    public void upDateEditState(ImageButton imageButton, ClearEditText clearEditText) {
        if ((Boolean) imageButton.getTag() == true) {//隐藏
            imageButton.setImageResource(R.mipmap.icon_pwd_hide);
            imageButton.setTag(false);
            // This masks the characters.
            clearEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            clearEditText.setSelection(clearEditText.getText().length());
        } else {//显示
            imageButton.setImageResource(R.mipmap.icon_pwd_show);
            imageButton.setTag(true);
            // This shows the characters.
            clearEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            clearEditText.setSelection(clearEditText.getText().length());
        }
    }

    /**
     * Only the old password is trimmed; new and confirm are kept as typed, so a leading or
     * trailing space still hits the space check. Checks run in order and the first failure is the
     * only message shown. Seven characters fail the length rule, 8 to 50 pass it, and 51 fail
     * again. The last check compares the untrimmed new password with the trimmed old one.
     */
    public final void submitForm() {
        oldPasswordText = oldPassword.getText().toString().trim();
        newPasswordText = newPassword.getText().toString();
        confirmPasswordText = confirmPassword.getText().toString();
        if (TextUtils.isEmpty(oldPasswordText) || TextUtils.isEmpty(newPasswordText) || TextUtils.isEmpty(confirmPasswordText)) {
            show(activityContext, R.string.tip_psw_null);
        } else if (newPasswordText.length() < 8 || newPasswordText.length() > 50) {
            showErrorDialog("密码长度要求8-50位字符");
        } else if (Validator.containsChinese(newPasswordText) || newPasswordText.contains(" ") || Validator.containsInvalidXmlChar(newPasswordText) || Validator.hasMultiByteChars(newPasswordText)) {
            showErrorDialog("不支持空格、中文或其他非法字符");
        } else if (!Validator.isStrongPassword(newPasswordText)) {
            showErrorDialog("至少包含大写字母、小写字母、特殊符号、数字其中3种或以上");
        } else if (!newPasswordText.equals(confirmPasswordText)) {
            showErrorDialog("两次填写的密码不一致");
        } else if (newPasswordText.equals(oldPasswordText)) {
            showErrorDialog("新密码不能与原密码相同");
        } else {
            requestChangePassword();
        }

    }

    /**
     * Both passwords go through HashUtils.hash before they are sent. The call runs on the io
     * scheduler and its result is delivered on the main thread. BaseObserver receives a progress
     * dialog with the text "修改中..." plus the response callback.
     */
    public final void requestChangePassword() {
        //接口
        HttpClientFactory.getInstance()
                .createUserCenterService(true, new int[0])
                .updatePassword(LoginPrefs.getCurrentUser(activityContext).getCUserId(), HashUtils.hash(oldPasswordText), HashUtils.hash(newPasswordText))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, "修改中..."), new ModifyPasswordResponseCallback(this)));
    }

    /**
     * The positive button has a null listener, so it only closes the dialog. activityContext is
     * used as the dialog context, which needs onCreate to have run.
     */
    public final void showErrorDialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activityContext);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", null);
        builder.createSimple().show();
    }

    /**
     * Does the same as the static showErrorDialog above; both forward to the instance method.
     */
    public static void callShowErrorDialog(ModifyPasswordAct owner, String msg) {
        owner.showErrorDialog(msg);
    }
}
