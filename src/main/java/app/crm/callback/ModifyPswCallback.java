/*
 * Passes the finished password-change request straight to CrmModifyPswAct.onModifyResult. All
 * handling of the result happens in the activity.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmModifyPswAct;

import crm.fenvorix.request.PlainRequest;
import app.download.FinishCallback;

public class ModifyPswCallback implements FinishCallback<PlainRequest> {
    public final CrmModifyPswAct activity;

    public ModifyPswCallback(CrmModifyPswAct activity) {
        this.activity = activity;
    }

    @Override
    public void finish(PlainRequest request) {
        this.activity.onModifyResult(request);
    }
}
