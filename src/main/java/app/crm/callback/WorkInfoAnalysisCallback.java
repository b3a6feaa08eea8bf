/*
 * Finish callback that passes the WorkInfoRequest it receives, unchanged, to the work info
 * activity's onworkInfoAnalysis handler.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.WorkInfoActivity;

import crm.fenvorix.request.WorkInfoRequest;
import app.download.FinishCallback;

public class WorkInfoAnalysisCallback implements FinishCallback<WorkInfoRequest> {
    public final WorkInfoActivity activity;

    /**
     * {@link WorkInfoAnalysisCallback} 的构造子
     *
     * @param activity
     */
    public WorkInfoAnalysisCallback(WorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finish(WorkInfoRequest request) {
        activity.onworkInfoAnalysis(request);
    }
}
