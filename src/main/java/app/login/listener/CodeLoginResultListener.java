/*
 * Routes the outcome of a code login: success or failure is reported back to the activity, and a
 * password-upgrade result opens the password change screen for that user. Results for a dead
 * activity are ignored.
 */
package app.login.listener;

import com.jalverix.quarolor.login.activity.CodeLoginActivity;
import com.jalverix.quarolor.login.activity.ModifyPasswordCheckAct;
import com.jalverix.quarolor.mine.model.LoginResult;
import com.quarolor.data.bean.UserInfo;

import app.download.FinishCallback;
import app.util2.OrientationUtils;

public class CodeLoginResultListener implements FinishCallback<LoginResult> {
    public final CodeLoginActivity activity;

    public CodeLoginResultListener(CodeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finish(LoginResult result) {
        if (!OrientationUtils.isActivityAlive(activity))
            return;
        switch (result.getResult()) {
            case SUCCESS:
                CodeLoginActivity.notifyLoginResult(activity, true);
                break;
            // Network errors are treated the same as plain failures.
            case NETWORK_ERROR:
            case FAILE:
                CodeLoginActivity.notifyLoginResult(activity, false);
                break;
            case UPGRADE_PWD:
                UserInfo.UserBean user = result.getUserBean();
                // User type 2 maps to "1"; every other type maps to "0".
                String usertype = "0";
                if (user.getCUserType() == 2) {
                    usertype = "1";
                }
                activity.startActivity(ModifyPasswordCheckAct.newCreateIntent(activity.mContext, user
                        .getCMobile(), usertype, user.getCtaxnum(), "loginModPassword"));
                // Label reset to the plain log-in text, as this path ends without logging in.
                CodeLoginActivity.getLoginButton(activity).setText("登录");
                break;
        }
    }
}
