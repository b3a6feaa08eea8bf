/*
 * Opens the detail screen for a work report row. It first records the row's item as the fragment's
 * selected item, then starts WorkDetailActivity with the report's id and the fragment's employee
 * info. The selection is stored before the activity starts, so it is already set when the new
 * screen takes over.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkDetailActivity;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportList;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

public class WorkDetailClickListener implements View.OnClickListener {

    public final WorkReportAdapter parent;
    public final WorkReportList.ReportListItem item;
    public WorkDetailClickListener(WorkReportAdapter parent, WorkReportList.ReportListItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        WorkReportListFragment.setSelectedItem(parent.fragment, item);
        parent.fragment.startActivity(WorkDetailActivity.createIntent(parent.fragment.getActivity(),
                item.getCId(), WorkReportListFragment.getEmployeeInfo(parent.fragment)));
    }
}
