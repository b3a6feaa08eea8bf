/*
 * Handles a tap on a work report by storing that report as the list fragment's selected item and
 * then starting WorkDetailActivity with the report's id and the fragment's employee info, taken
 * through the work report adapter.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkDetailActivity;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportList;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

public class WorkReportDetailListener implements View.OnClickListener {
    public final WorkReportAdapter holder;
    public final WorkReportList.ReportListItem reportItem;

    public WorkReportDetailListener(WorkReportAdapter holder, WorkReportList.ReportListItem reportItem) {
        this.holder = holder;
        this.reportItem = reportItem;
    }

    @Override
    public void onClick(View v) {
        WorkReportListFragment.setSelectedItem(this.holder.fragment, this.reportItem);
        this.holder.fragment
                .startActivity(WorkDetailActivity.createIntent(this.holder.fragment.getActivity(),
                this.reportItem.getCId(), WorkReportListFragment.getEmployeeInfo(this.holder.fragment)));
    }
}
