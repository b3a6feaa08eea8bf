/*
 * Privacy settings screen with four rows that open other settings screens and a checkbox that
 * turns message roaming on or off. For company accounts, the personal-user section is hidden and
 * the checkbox gets neither its initial state nor a listener. Checkbox changes go through
 * PrivacyCheckedListener and confirmCloseMsgRoam. setMsgRoam then writes the roaming config
 * locally before sending the change to the server, with a callback that receives the user id.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.view.changeview.ChangeTableRow;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.chat.api.ImActionController;
import app.chat.export.RoamManager;
import app.mine.listener.PrivacyCheckedListener;
import app.mine.listener.PrivacySafeDialogListener;
import app.mine.listener.PrivacySafeSettingsCallback;
import app.prefs.LoginPrefs;
import app.util.StatusBarUtil;
import app.util.DialogHelper;

public class PrivacySafeActivity extends BaseActivity implements View.OnClickListener {

    public ChangeTableRow contactSafeRow;
    public ChangeTableRow msgRoamRow;
    public ChangeTableRow personalRecRow;
    public ChangeTableRow authorizeManageRow;
    public ChangeTableRow systemAuthorizeRow;
    public CheckBox msgRoamCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightMode(this);
        setContentView(R.layout.act_privacy_safe);
        // initView must run first because initListener uses the row and checkbox fields it
        // assigns; reversing them would throw a NullPointerException.
        initView();
        initListener();
    }

    public final void initView() {
        getDefaultTitleBar().setTitle("隐私安全");

        contactSafeRow = (ChangeTableRow) findViewById(R.id.tr_contact_safe);
        msgRoamRow = (ChangeTableRow) findViewById(R.id.tr_msg_roam);
        msgRoamRow.getSize();
        // The checkbox is looked up inside the roaming row, not from the activity root.
        msgRoamCheckBox = (CheckBox) msgRoamRow.findViewById(R.id.cb_msg_roam);
        personalRecRow = (ChangeTableRow) findViewById(R.id.tr_personal_rec);
        authorizeManageRow = (ChangeTableRow) findViewById(R.id.tr_authorize_manage);
        systemAuthorizeRow = (ChangeTableRow) findViewById(R.id.tr_system_authorize_manage);

        //企业账号隐藏个人用户相关设置
        if(LoginPrefs.getCurrentUser(this).isCompanyAccount()){
            findViewById(R.id.ll_personal_user).setVisibility(View.GONE);
        }

        addChangeView((ChangeWordTextView) findViewById(R.id.tv_contact_safe),
                (ChangeWordTextView) findViewById(R.id.tv_msg_roam),
                (ChangeWordTextView) findViewById(R.id.tv_personal_rec),
                (ChangeWordTextView) findViewById(R.id.tv_authorize_manage),
                (ChangeWordTextView) findViewById(R.id.tv_system_authorize_manage));
    }

    public final void initListener() {
        personalRecRow.setOnClickListener(this);
        contactSafeRow.setOnClickListener(this);
        authorizeManageRow.setOnClickListener(this);
        systemAuthorizeRow.setOnClickListener(this);
        // Mirrors the company-account check in initView, so the hidden checkbox is never wired.
        if(!LoginPrefs.getCurrentUser(this).isCompanyAccount()){
            // The saved state is applied before the listener is attached, so restoring it does not
            // fire a change event.
            msgRoamCheckBox.setChecked(RoamManager.isRoamMsgEnabled());
            msgRoamCheckBox.setOnCheckedChangeListener(new PrivacyCheckedListener(this));
        }
    }

    /**
     * 更新消息漫游设置并同步到服务端
     */
    public final void setMsgRoam(boolean checked) {
        String userId = LoginPrefs.getCurrentUser(this).getCUserId();
        //本地保存漫游配置
        RoamManager.setRoamConfig(!checked, IMMessageManager.instance().getNowTime());
        PrivacySafeSettingsCallback callback = new PrivacySafeSettingsCallback(this, userId);
        // Passes the inherited loddingProgress so the controller can show progress; the callback
        // gets userId for the follow-up handling.
        ImActionController.getInstance().setRoamingClose(this, userId, loddingProgress, checked, callback);

    }

    public final void confirmCloseMsgRoam() {
        // When the box is checked, setMsgRoam(false) runs only if either the message or the
        // session roaming flag is off. If both are already on, nothing happens.
        if (msgRoamCheckBox.isChecked()) {
            if (!RoamManager.isRoamMsgEnabled() || !RoamManager.isRoamSessionEnabled()) {
                setMsgRoam(false);
            }
        } else {
            // One listener instance handles both the cancel and close buttons, so it must tell
            // them apart itself.
            PrivacySafeDialogListener listener = new PrivacySafeDialogListener(this);
            DialogHelper.showConfirmDialog(mContext, "关闭消息漫游后，消息将不再多端同步，请确认是否关闭？", "取消",
                    "关闭", listener, listener);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on the clicked view's id; any other id falls to the default branch and does
        // nothing.
        switch (v.getId()) {
            case R.id.tr_contact_safe:
                intent = new Intent(this, ContactSafeActivity.class);
                startActivity(intent);
                break;
            case R.id.tr_personal_rec:
                intent = new Intent(this, PersonalRecActivity.class);
                startActivity(intent);
                break;
            case R.id.tr_authorize_manage:
                // Both authorization rows open the same activity; only the mode constant passed to
                // createIntent differs.
                intent = AuthorizeManageAct.createIntent(this, AuthorizeManageAct.Companion.getACC_AUTHORIZE_MANAGE());
                startActivity(intent);
                break;
            case R.id.tr_system_authorize_manage: {
                intent = AuthorizeManageAct.createIntent(this, AuthorizeManageAct.Companion.getSYS_AUTHORIZE_MANAGE());
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Static accessor that returns the owner's roaming checkbox to outside classes.
     */
    public static CheckBox getMsgRoamCheckBox(PrivacySafeActivity owner) {
        return owner.msgRoamCheckBox;
    }
}
