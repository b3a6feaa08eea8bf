/*
 * Handles the result of an account and password login from LoginActivity. After checking that the
 * activity is still alive, it saves the account on success and reports failure for FAILE and
 * NETWORK_ERROR. It routes two special cases to other screens, missing staff info to phone binding
 * and a required password upgrade to the password check screen, and resets the login button text
 * in both.
 */
package app.login.listener;

import android.content.Intent;

import com.jalverix.quarolor.login.activity.BindPhoneAct;
import com.jalverix.quarolor.login.activity.LoginActivity;
import com.jalverix.quarolor.login.activity.ModifyPasswordCheckAct;
import com.jalverix.quarolor.mine.model.LoginResult;
import com.quarolor.data.bean.UserInfo;

import app.download.FinishCallback;
import app.util2.OrientationUtils;

public class LoginResultHandler implements FinishCallback<LoginResult> {
    public final LoginActivity activity;
    public final String account;
    public final String password;

    public LoginResultHandler(LoginActivity _this, String account, String password) {
        this.activity = _this;
        this.account = account;
        this.password = password;
    }

    @Override
    public void finish(LoginResult result) {
        if (!OrientationUtils.isActivityAlive(activity)) {
            return;// 此界面已被销毁
        }
        switch (result.getResult()) {
            case SUCCESS:
                // An empty string is stored instead of the password when the save box is
                // unchecked, so the account is remembered without it.
                LoginActivity.saveUserInfo(activity, account, LoginActivity.getSavePwdCheck(activity).isChecked() ? password : "");
                LoginActivity.setLoginResult(activity, true);
                break;
            case FAILE:
            case NETWORK_ERROR:
                LoginActivity.setLoginResult(activity, false);
                break;

            case USERINFO_ERROR: // 没有员工信息，需要获取员工信息
                // Company accounts pass "1", others "0".
                Intent intent = BindPhoneAct.createIntent(activity, result.getUserBean().getCUserId(),
                        result.getUserBean().isCompanyAccount() ? "1" : "0");
                activity.startActivityForResult(intent, 0x0101);
                LoginActivity.getLoginButton(activity).setText("登录");
                break;
            case UPGRADE_PWD:
                // 展示升级密码界面
                UserInfo.UserBean userbean = result.getUserBean();
                // User type 2 maps to "1", any other type to "0".
                activity.startActivity(ModifyPasswordCheckAct.newCreateIntent(activity.mContext, userbean.getCMobile(),
                        userbean.getCUserType() == 2 ? "1" : "0", userbean.getCtaxnum(), "loginModPassword"));
                LoginActivity.getLoginButton(activity).setText("登录");
                break;
        }
    }
}
