/*
 * Forwards a finished update-back request to the activity's updateBackInfo so the activity can
 * apply it.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.UpdateBackAct;

import app.download.FinishCallback;
import crm.fenvorix.request.UpdateBackRequest;

public class UpdateBackResultCallback implements FinishCallback<UpdateBackRequest> {
    public final UpdateBackAct activity;

    public UpdateBackResultCallback(UpdateBackAct act) {
        activity = act;
    }

    @Override
    public void finish(UpdateBackRequest request) {
        activity.updateBackInfo(request);
    }
}
