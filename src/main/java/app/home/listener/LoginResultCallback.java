/*
 * Receives the login result on the splash screen and branches on its status. Success continues the
 * splash flow with argument 0. Network error, password upgrade, failure and unbound-phone results
 * each log out and open the login screen.
 */
package app.home.listener;

import com.jalverix.quarolor.home.activity.SplashActivityV2;
import com.jalverix.quarolor.mine.model.LoginResult;

import app.auth.user.LoginFlow;
import app.download.FinishCallback;
import app.util2.AppUtils;

/**
 * Continues the splash screen or opens the login flow depending on the login result.
 */
public class LoginResultCallback implements FinishCallback<LoginResult> {
    public final SplashActivityV2 splashActivity;

    public LoginResultCallback(SplashActivityV2 splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void finish(LoginResult result) {
        switch (result.getResult()) {
            case SUCCESS:
                SplashActivityV2.proceedAfterSplashOf(splashActivity, 0);
                break;
            case NETWORK_ERROR:
                // A network error passes false, the same flag used in the unbound-phone case,
                // while password upgrade and failure pass true.
                LoginFlow.logoutAndOpenLogin(splashActivity, false);
                break;
            case UPGRADE_PWD:
            case FAILE:
                LoginFlow.logoutAndOpenLogin(splashActivity, true);
                break;
            case USERINFO_ERROR:
                // The message that no phone number is bound is shown before logging out, so it
                // appears along with the move to login.
                AppUtils.showToast(splashActivity, "您还未绑定手机号");
                LoginFlow.logoutAndOpenLogin(splashActivity, false);
                break;
        }
    }
}
