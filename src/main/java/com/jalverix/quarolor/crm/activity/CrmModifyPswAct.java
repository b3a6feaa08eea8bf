/*
 * Lets the signed-in user change their password: three password fields feed a submit button,
 * submitModify checks the input locally and only then sends the request, and onModifyResult
 * handles the reply. The button starts disabled through setBntBg(false). The text watchers
 * attached in initView receive this activity and reach the new and confirm fields through the
 * static accessors at the end. A successful change shows a toast and then calls queryUserId with a
 * LogoutCallback, while a failure shows either the server's message or a generic string resource.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.LoginEditText;

import app.crm.CrmController;
import app.crm.callback.LogoutCallback;
import app.crm.callback.ModifyPswCallback;
import app.crm.callback.PswButtonStateWatcher;
import app.crm.callback.PswEnableWatcher;
import app.crm.callback.PswSubmitStateWatcher;
import crm.fenvorix.request.PlainRequest;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.home.popup.CustomDialog;
import app.util.text.StringUtils;

public class CrmModifyPswAct extends BaseCrmActivity implements View.OnClickListener {
    public Context context;
    public Button btSubmit;
    public LoginEditText edOldPsw,edNewPsw,edNewPsw2;
    public String oldPsw,newPsw,newPsw2;

    public static Intent createIntent(Context context) {
        return new Intent(context, CrmModifyPswAct.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crm_act_modify_psw);
        context = CrmModifyPswAct.this;
        setTitle(R.string.title_modify_psw);
        initView();


    }

    public final void initView() {
        btSubmit = (Button) findViewById(R.id.button);
        btSubmit.setOnClickListener(this);
        edOldPsw = findViewById(R.id.old_password);
        edNewPsw = findViewById(R.id.new_password);
        edNewPsw2 = findViewById(R.id.confirm_password);

        edOldPsw.setIconResources(R.drawable.crm_login_password_image_gone, R.drawable.crm_login_password_image_visible);
        edNewPsw.setIconResources(R.drawable.crm_login_password_image_gone, R.drawable.crm_login_password_image_visible);
        edNewPsw2.setIconResources(R.drawable.crm_login_password_image_gone, R.drawable.crm_login_password_image_visible);

        edOldPsw.addTextChangedListener(new PswButtonStateWatcher(this));
        edNewPsw.addTextChangedListener(new PswSubmitStateWatcher(this));
        edNewPsw2.addTextChangedListener(new PswEnableWatcher(this));
        // Submit starts half transparent and not clickable; within this class only a call to
        // setBntBg(true) turns it back on.
        setBntBg(false);

    }

    /**
     * The look and the behaviour always change together: true gives full opacity, clicks and white
     * text, and false gives 0.5 alpha, no clicks and the login text colour.
     */
    public void setBntBg(boolean flag){
        if(flag){
            btSubmit.setAlpha(1);
            btSubmit.setClickable(true);
            btSubmit.setTextColor(getResources().getColor(R.color.white));
        }else {
            btSubmit.setAlpha((float)0.5);
            btSubmit.setClickable(false);
            btSubmit.setTextColor(getResources().getColor(R.color.crm_login_text));
        }
    }

    public final void showMessageDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveBackground(R.drawable.dialog_crm_round_but);
        builder.setPositiveButton("确定", null);
        builder.createSimple().show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button) {
            submitModify();
        }
    }

    public final void submitModify() {
        // Values are trimmed, so surrounding spaces neither count toward the length nor reach the
        // server, and a field holding only spaces counts as empty.
        oldPsw = this.edOldPsw.getText().toString().trim();
        newPsw = this.edNewPsw.getText().toString().trim();
        newPsw2 = this.edNewPsw2.getText().toString().trim();

        // Checks run in this order and stop at the first failure: any empty field, then a new
        // password shorter than 6 or longer than 50, then any character outside ASCII letters and
        // digits, then a mismatch with the confirmation. For example "abc12" fails on length,
        // "abc12!" fails on characters, and "abc123" with "abc124" fails on the mismatch. The old
        // password is only checked for being non-empty.
        if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(newPsw2)) {
            BaseActivity.show(context, R.string.tip_psw_null);
        } else if (newPsw.length() < 6 || newPsw.length() > 50) {
            showMessageDialog("请确认密码不低于6位字符");
        } else if (!newPsw.matches("^[a-zA-Z0-9]+$")) {
            showMessageDialog("密码只可设为字母或数字");
        } else if (!newPsw.equals(newPsw2)) {
            showMessageDialog("两次输入的密码不一致，请重新输入");
        } else {
            // The user id is read from the session map under "crm_userid", and the new and old
            // passwords are passed in that order. The ModifyPswCallback receives this activity.
            CrmController.getInstance().submitOrderSign(this,
                    CrmSessionStore.getSessionMap(mContext).get("crm_userid"), newPsw, oldPsw, new ModifyPswCallback(this));
        }
    }

    public final void onModifyResult(PlainRequest plainRequest) {
        // flag selects success. On failure, name carries the server's text, and an empty name
        // falls back to the crm_commie_fail string.
        if (plainRequest.flag) {
            CommonUtils.showToast(this, "修改成功");
            CrmController.getInstance().queryUserId(this, new LogoutCallback(this));
        } else {
            if (StringUtils.isEmpty(plainRequest.name)) {
                BaseActivity.show(this, R.string.crm_commie_fail);
            } else {
                showMessageDialog(plainRequest.name);
            }
        }
    }

    // accessors for the text watchers of this screen
    public static LoginEditText getNewPasswordEdit(CrmModifyPswAct activity) {
        return activity.edNewPsw;
    }

    public static LoginEditText getConfirmPasswordEdit(CrmModifyPswAct activity) {
        return activity.edNewPsw2;
    }
}
