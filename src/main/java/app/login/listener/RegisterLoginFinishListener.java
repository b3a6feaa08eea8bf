/*
 * Completes auto-login after registration: it reduces the LoginResult to a success flag, true only
 * for Result.SUCCESS, and passes it with the owning callback's activity to
 * RegisterAct2.onRegisterResult.
 */
package app.login.listener;

import com.jalverix.quarolor.login.activity.RegisterAct2;
import com.jalverix.quarolor.mine.model.LoginResult;

import app.download.FinishCallback;

public class RegisterLoginFinishListener implements FinishCallback<LoginResult> {
    public final RegisterAccountCallback owner;

    public RegisterLoginFinishListener(RegisterAccountCallback owner) {
        this.owner = owner;
    }

    @Override
    public void finish(LoginResult result) {
        RegisterAct2.onRegisterResult(owner.activity, result.getResult() == LoginResult.Result.SUCCESS);
    }
}
