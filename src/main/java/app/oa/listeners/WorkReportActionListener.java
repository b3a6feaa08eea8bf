/*
 * Marks a work report row as the selected item and asks the fragment to show its delete dialog for
 * that report's id and row position. The position is captured at bind time, so it must still match
 * the row when it is tapped.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.bean.workreport.WorkReportList;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

public class WorkReportActionListener implements View.OnClickListener {

    public final WorkReportAdapter parent;
    public final WorkReportList.ReportListItem item;
    public final int position;
    public WorkReportActionListener(WorkReportAdapter parent, WorkReportList.ReportListItem item, int position) {
        this.parent = parent;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        WorkReportListFragment.setSelectedItem(parent.fragment, item);
        WorkReportListFragment.showDeleteDialog(parent.fragment, item.getCId(), position);
    }
}
