/*
 * Reduces a finished login to a boolean for MemberJoinSucAct.handleResult: true only for
 * LoginResult.Result.SUCCESS and false for any other result. The result must not be null.
 */
package app.login.listener;

import com.jalverix.quarolor.login.activity.MemberJoinSucAct;
import com.jalverix.quarolor.mine.model.LoginResult;

import app.download.FinishCallback;

public class MemberJoinSucResultCallback implements FinishCallback<LoginResult> {
    public final MemberJoinSucAct activity;

    public MemberJoinSucResultCallback(MemberJoinSucAct activity) {
        this.activity = activity;
    }

    @Override
    public void finish(LoginResult result) {
        MemberJoinSucAct.handleResult(activity, result.getResult() == LoginResult.Result.SUCCESS);

    }
}
