/*
 * Receives the finished single turn list request and hands it unchanged to the activity's
 * analysisList for handling.
 */
package app.crm.callback;

import crm.fenvorix.request.SingleTurnListRequest;
import app.download.FinishCallback;

import com.jalverix.quarolor.crm.activity.SingletTurnAct;

public class SingleTurnListCallback implements FinishCallback<SingleTurnListRequest> {

    public final SingletTurnAct activity;

    public SingleTurnListCallback(SingletTurnAct activity) {
        this.activity = activity;
    }

    @Override
    public void finish(SingleTurnListRequest request) {
        activity.analysisList(request);
    }
}
