/*
 * Handles item clicks in the work report sort popup. Choosing a different position stores it in
 * the activity's selectPostion. Every fragment in the pager then reloads its reports from page 1
 * using the activity's parameter map. The popup is dismissed in every case.
 */
package app.oa.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

public class WorkReportItemClickListener implements AdapterView.OnItemClickListener {

    public final WorkReportMainActivity activity;


    public WorkReportItemClickListener(WorkReportMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicking the position that is already selected skips the reload.
        if (activity.selectPostion != position) {
            activity.selectPostion = position;
            for (int i = 0; i < WorkReportMainActivity.getPagerAdapter(activity).getCount(); i++) {
                WorkReportListFragment item = (WorkReportListFragment) WorkReportMainActivity.getPagerAdapter(activity).getItem(i);
                if (position != 0) {
                    // Passing true and page 1 makes each fragment start over from the first page.
                    item.loadReports(true, 1, activity.parameterMap);
                } else {
                    item.loadReports(true, 1, activity.parameterMap);
                }
            }
        }
        // The popup is dismissed even when the selection did not change.
        WorkReportMainActivity.getSortPopup(activity).dismiss();

    }
}
