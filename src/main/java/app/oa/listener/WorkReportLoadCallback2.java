/*
 * Handles a loaded work report. The data is stored on the activity before the result is checked,
 * so it is kept even when the result is not "true". A "true" result refreshes the view; any other
 * result shows the server's message.
 */
package app.oa.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.WorkReportActivity;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportBean;

import app.net.ApiCallback;

public class WorkReportLoadCallback2 extends ApiCallback<WorkReportBean> {
    public final WorkReportActivity activity;

    public WorkReportLoadCallback2(WorkReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(WorkReportBean item) throws Exception {
        WorkReportActivity.setReportData(activity, item.getData());
        if ("true".equals(item.getResult())) {
            WorkReportActivity.refreshView(activity);
        } else {
            BaseActivity.show(activity, item.getMessage());
        }

    }
}
