/*
 * Turns a finished login attempt into a yes/no for MemberCreationSucAct.handleResult. Only
 * LoginResult.Result.SUCCESS counts as true and every other result as false. The result passed to
 * finish must not be null.
 */
package app.login.listener;

import com.jalverix.quarolor.login.activity.MemberCreationSucAct;
import com.jalverix.quarolor.mine.model.LoginResult;

import app.download.FinishCallback;

public class MemberCreationSucResultCallback implements FinishCallback<LoginResult> {
    public final MemberCreationSucAct activity;

    public MemberCreationSucResultCallback(MemberCreationSucAct activity) {
        this.activity = activity;
    }

    @Override
    public void finish(LoginResult result) {
        MemberCreationSucAct.handleResult(activity, result.getResult() == LoginResult.Result.SUCCESS);
    }
}
