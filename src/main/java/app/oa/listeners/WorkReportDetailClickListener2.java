/*
 * Click handler for a report row that records the row as the list fragment's selected item, then
 * opens the report detail screen for the item's id with the fragment's employee info.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkDetailActivity;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportList;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

public class WorkReportDetailClickListener2 implements View.OnClickListener {
    public final WorkReportAdapter owner;
    public final WorkReportList.ReportListItem item;

    public WorkReportDetailClickListener2(WorkReportAdapter adapter, WorkReportList.ReportListItem item) {
        owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The selection is stored before the detail screen starts, so the fragment already holds
        // the tapped item.
        WorkReportListFragment.setSelectedItem(owner.fragment, item);
        owner.fragment.startActivity(WorkDetailActivity.createIntent(owner.fragment.getActivity(), item.getCId(), WorkReportListFragment.getEmployeeInfo(owner.fragment)));
    }
}
