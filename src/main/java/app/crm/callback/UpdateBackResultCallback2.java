/*
 * Passes the finished update request's result unchanged to the activity's onupdateBack, so all
 * result handling stays in the activity.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.UpdateBackAct;

import crm.fenvorix.request.EmptyRequest;
import app.download.FinishCallback;

/**
 * 更新回访结果回调
 */
public class UpdateBackResultCallback2 implements FinishCallback<EmptyRequest> {

    private final UpdateBackAct activity;

    public UpdateBackResultCallback2(UpdateBackAct activity) {
        this.activity = activity;
    }

    @Override
    public void finish(EmptyRequest emptyRequest) {
        activity.onupdateBack(emptyRequest);
    }
}
