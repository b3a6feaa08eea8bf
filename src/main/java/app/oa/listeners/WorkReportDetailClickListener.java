/*
 * Opens a work report's detail. The tapped list item is first stored as the fragment's selected
 * item, then WorkDetailActivity is started with the item's CId and the fragment's employee info.
 */
package app.oa.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalverix.quarolor.oa.activity.WorkDetailActivity;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportList;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

public class WorkReportDetailClickListener implements View.OnClickListener {

    public final WorkReportAdapter owner;
    public final WorkReportList.ReportListItem item;

    public WorkReportDetailClickListener(WorkReportAdapter owner, WorkReportList.ReportListItem item){
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The selection is stored before the new screen starts, so the fragment already holds it
        // when the detail activity opens.
        WorkReportListFragment.setSelectedItem(owner.fragment, item);
        Fragment fragment = owner.fragment;
        fragment.startActivity(WorkDetailActivity.createIntent(fragment.getActivity(), item.getCId(),
                WorkReportListFragment.getEmployeeInfo(owner.fragment)));
    }
}
