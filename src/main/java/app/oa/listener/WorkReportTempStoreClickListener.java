/*
 * Acts on a tap in the work report's draft choice list. Position 0 cancels temporary storage,
 * position 1 saves the activity's current temp-store data, and other positions do nothing.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkReportActivity;

public class WorkReportTempStoreClickListener implements View.OnClickListener {
    public final WorkReportBottomCallHandler handler;
    public final int position;

    public WorkReportTempStoreClickListener(WorkReportBottomCallHandler workReportBottomCallHandler, int i) {
        this.handler = workReportBottomCallHandler;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        int i = this.position;
        if (i == 0) {
            WorkReportActivity.cancelTempStore(this.handler.activity);
        } else if (i == 1) {
            WorkReportActivity workReportActivity = this.handler.activity;
            // The data is read from the activity at click time, so it includes edits made after
            // the list was shown.
            WorkReportActivity.saveTempStore(workReportActivity, WorkReportActivity.getTempStoreData(workReportActivity));
        }
    }
}
