/*
 * Records a tapped work report as the fragment's selected item and then opens WorkDetailActivity
 * for that report's id, passing the employee info the fragment holds. Doing the selection first
 * means it is in place before the new screen starts.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkDetailActivity;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportList;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

public class WorkDetailFromListListener implements View.OnClickListener {

    public final WorkReportAdapter parent;
    public final WorkReportList.ReportListItem item;
    public WorkDetailFromListListener(WorkReportAdapter parent, WorkReportList.ReportListItem item) {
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
