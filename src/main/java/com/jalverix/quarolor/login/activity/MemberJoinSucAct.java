/*
 * Success screen after joining a team, driven by the register type from the intent. For type 0,
 * onCreate tears down the current session, and the button runs an auto login with stored
 * credentials whose result returns through handleResult to finishFlow. For any other type, the
 * button opens the authenticated entry directly and the session is left alone. finishFlow
 * dismisses the progress dialog, routes to the next screen and closes this one.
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
import com.jalverix.quarolor.oa.OaAlarmManager;

import app.cache.CrmServiceManager;
import app.download.FinishCallback;
import app.auth.user.LoginFlow;
import app.chat.export.IntentNavigator;
import app.chat.api.ImActionController;
import app.login.listener.MemberJoinSucResultCallback;
import app.util2.AppUtils;
import app.home.popup.TitleBar2;
import app.home.popup.TitleDialog;
import app.prefs.LoginPrefs;

/**
 * 注册 -> 加入团队 -> 邀请成员注册
 */
public class MemberJoinSucAct extends BaseActivity {

    public Context context;
    @Bind(R.id.success_company_name)
    public TextView tvCompanyName;
    // 注册类型，0->正常注册
    public int type;
    public String companyName;
    //等待条
    public TitleDialog progressDialog;

    /**
     * @param type 注册类型，0->正常注册
     */
    public static Intent createIntent(Context context, int type, String companyName) {
        Intent intent = new Intent(context, MemberJoinSucAct.class);
        intent.putExtra("type", type);
        // The company name travels as an extra here, whereas the creation success screen reads it
        // from LoginPrefs.
        intent.putExtra("companyName", companyName);
        return intent;
    }

    @OnClick(R.id.go_first_bt)
    public void RegisterOnclick(View view) {
        switch (view.getId()) {
            case R.id.go_first_bt:
                // Only type 0 logs in again, matching onCreate, which clears the session only for
                // type 0.
                if (type == 0) {
                    progressDialog.show();
                    LoginFlow.loginAuto(this, LoginPrefs.getUsername(context),
                            LoginPrefs.getPassword(context),
                            LoginPrefs.getDefCompanyId(context), new MemberJoinSucResultCallback(this));
                } else {
                    // This branch does not call finish, unlike the finishFlow path.
                    IntentNavigator.openWithAuthCheck(context);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, back included, so the user must leave through the button.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_suc_join);
        ButterKnife.bind(this);
        context = this;
        // Defaults to 0 when the extra is missing, which selects the teardown and auto-login path.
        type = getIntent().getIntExtra("type", 0);
        companyName = getIntent().getStringExtra("companyName");
        TitleBar2 b2 = new TitleBar2(this);
        b2.setTitle(R.string.title_join);
        b2.getLeftView().setVisibility(View.GONE);
        tvCompanyName.setText(String.format("团队名称：%s", companyName));
        //加载中...
        progressDialog = AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, "加载中...");
        // For types other than 0, the stored user id, chat login and alarms are kept as they are.
        if (type == 0) {
            //clear info
            LoginPrefs.clearUserId(context);
            ImActionController.getInstance().logOut();
            OaAlarmManager.getInstance().cancelAlarm(context);
            CrmServiceManager.getInstance().fetchLocation((FinishCallback) null);
        }
    }

    public final void finishFlow(boolean success) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        if (success) {
            IntentNavigator.openWithAuthCheck(context);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            // Clears the whole task so the login screen becomes its only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        finish();
    }

    /**
     * Static entry point for the login callback; it forwards the result to finishFlow.
     */
    public static void handleResult(MemberJoinSucAct owner, boolean success) {
        owner.finishFlow(success);
    }
}
