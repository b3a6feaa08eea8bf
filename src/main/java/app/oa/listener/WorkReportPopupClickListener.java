/*
 * Click listener on the work report screen that closes the sort popup if it is open and then shows
 * the model view.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;

public class WorkReportPopupClickListener implements View.OnClickListener {

    public final WorkReportMainActivity activity;

    public WorkReportPopupClickListener(WorkReportMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The sort popup is dismissed first so it is not still open when the model view appears.
        if (WorkReportMainActivity.getSortPopup(activity).isShowing()) {
            WorkReportMainActivity.getSortPopup(activity).dismiss();
        }
        WorkReportMainActivity.getModelView(activity).show();
    }
}
