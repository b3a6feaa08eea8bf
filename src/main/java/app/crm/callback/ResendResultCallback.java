/*
 * Receives the yes-or-no outcome of the resend request. It dismisses the progress dialog and turns
 * saving on the update-back screen on or off to match the outcome. It shows a success toast only
 * when the outcome is true.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.UpdateBackAct;

import app.crm.util.CommonUtils;
import app.download.FinishCallback;

public class ResendResultCallback implements FinishCallback<Boolean> {
    public final ResendConfirmListener owner;

    public ResendResultCallback(ResendConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void finish(Boolean request) {
        UpdateBackAct.getProgressDialog(owner.owner.activity).dismiss();
        owner.owner.activity.setSaveEnabled(request);
        if (request) {
            CommonUtils.showToast(owner.owner.activity, "发送成功");
        }
    }
}
