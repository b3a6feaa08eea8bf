/*
 * On click, hides the work report screen's guide layout by setting it to GONE, so it takes no
 * layout space. This listener never shows it again.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;

public class WorkReportHideClickListener implements View.OnClickListener {
    public final WorkReportMainActivity activity;

    public WorkReportHideClickListener(WorkReportMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WorkReportMainActivity.getGuideLayout(activity).setVisibility(View.GONE);
    }
}
