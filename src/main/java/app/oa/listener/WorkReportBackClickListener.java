/*
 * Handles the back button on the work report screen. An open filter list comes first: a press
 * closes it and restores the work scope layout. Only a press with no filter showing leaves the
 * screen through onBackPressed.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;

public class WorkReportBackClickListener implements View.OnClickListener {
    private final WorkReportMainActivity activity;

    public WorkReportBackClickListener(WorkReportMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(WorkReportMainActivity.getFilterListView( activity).isShown()){
            WorkReportMainActivity.getFilterListView( activity).dismiss();
            WorkReportMainActivity.getWorkcopeLayout(this.activity).setVisibility(View.VISIBLE);
            return;
        }
        activity.onBackPressed();
    }
}
