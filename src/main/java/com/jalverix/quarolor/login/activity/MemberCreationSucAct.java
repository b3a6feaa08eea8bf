/*
 * Success screen shown after a new team is created. onCreate shows the team name from LoginPrefs,
 * builds a progress dialog and tears down the current session, and the main button then logs in
 * again with stored credentials. The login result comes back through handleResult, which forwards
 * to finishFlow; finishFlow dismisses the dialog, opens the authenticated entry or LoginActivity,
 * and closes this screen. progressDialog must exist before the button is pressed, so onCreate has
 * to run first.
 */
package com.jalverix.quarolor.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.InviteColleagueActivity;
import com.jalverix.quarolor.oa.OaAlarmManager;
import com.quarolor.data.bean.UserInfo;

import app.cache.CrmServiceManager;
import app.download.FinishCallback;
import app.auth.user.LoginFlow;
import app.chat.export.IntentNavigator;
import app.chat.api.ImActionController;
import app.login.listener.MemberCreationSucResultCallback;
import app.util2.AppUtils;
import app.home.popup.TitleBar2;
import app.home.popup.TitleDialog;
import app.prefs.LoginPrefs;

/**
 * 注册 -> 创建团队 -> 创建成功页面
 */
public class MemberCreationSucAct extends BaseActivity {

    public Context context;
    @Bind(R.id.success_company_name)
    public TextView companyName;
    public UserInfo.UserBean.CompanyBean companyBean;
    //等待条
    public TitleDialog progressDialog;

    /**
     * Stores the register type and company bean under the keys "type" and "companyBean"; onCreate
     * reads only the bean back.
     */
    public static Intent createIntent(Context context, int registerType, UserInfo.UserBean.CompanyBean companyBean) {
        Intent intent = new Intent(context, MemberCreationSucAct.class);
        intent.putExtra("type", registerType);
        intent.putExtra("companyBean", companyBean);
        return intent;
    }

    @OnClick({R.id.go_invoice_bt, R.id.go_main_bt})
    public void RegisterOnclick(View view) {
        switch (view.getId()) {
            case R.id.go_invoice_bt:
                // 邀请同事
                startActivity(new Intent(this, InviteColleagueActivity.class));
                break;
            case R.id.go_main_bt:
                // Shown before the asynchronous login starts so that finishFlow has a dialog to
                // dismiss when the result arrives.
                progressDialog.show();
                LoginFlow.loginAuto(this, LoginPrefs.getUsername(context), LoginPrefs.getPassword(context), LoginPrefs.getDefCompanyId(context), new MemberCreationSucResultCallback(this));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, back included, so this screen can only be left
        // through its buttons.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_suc_create);
        ButterKnife.bind(this);
        context = this;
        TitleBar2 b2 = new TitleBar2(this);
        b2.setTitle(R.string.title_creation);
        b2.getLeftView().setVisibility(View.GONE);
        companyBean = getIntent().getParcelableExtra("companyBean");
        //团队名称
        companyName.setText(String.format("团队名称：%s", LoginPrefs.getCompanyName(context)));
        //加载中...
        progressDialog = AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, "加载中...");
        //clear info
        LoginPrefs.clearUserId(context);
        ImActionController.getInstance().logOut();
        OaAlarmManager.getInstance().cancelAlarm(context);
        CrmServiceManager.getInstance().fetchLocation((FinishCallback) null);
    }

    public final void finishFlow(boolean success) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        if (success) {
            IntentNavigator.openWithAuthCheck(context);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back from
            // the login screen cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // Runs on both outcomes, so this screen never stays behind the next one.
        finish();
    }

    /**
     * Static entry point for the login callback; it only forwards the boolean to finishFlow.
     */
    public static void handleResult(MemberCreationSucAct owner, boolean success) {
        owner.finishFlow(success);
    }
}
