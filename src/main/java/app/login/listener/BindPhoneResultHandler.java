/*
 * Handles the outcome of a third-party login started by LoginCallback: it clears the activity's
 * logging-in state, then either marks login success or, on failure, opens the phone-binding screen
 * with the same login type and parameters.
 */
package app.login.listener;

import com.jalverix.quarolor.login.activity.BindPhoneAct;
import com.jalverix.quarolor.login.activity.LoginActivity;
import com.jalverix.quarolor.mine.model.LoginResult;

import app.download.FinishCallback;

import java.util.HashMap;

public class BindPhoneResultHandler implements FinishCallback<LoginResult> {
    public final LoginCallback owner;
    public final HashMap params;

    public BindPhoneResultHandler(LoginCallback owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void finish(LoginResult result) {
        LoginActivity.setLoggingIn(owner.activity, false);
        // Any result other than SUCCESS or FAILE leaves only the logging-in flag cleared.
        switch (result.getResult()) {
            case SUCCESS:
                LoginActivity.setLoginResult(owner.activity, true);
                break;
            case FAILE:
                owner.activity.startActivity(BindPhoneAct.createIntent(owner.activity, owner.loginType, params, true));
                break;
        }
    }
}
