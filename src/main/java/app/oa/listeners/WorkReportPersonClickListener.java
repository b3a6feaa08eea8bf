/*
 * Opens the person info screen for the employee behind a report row after marking the row as the
 * list fragment's selected item. The intent carries the employee id, the company id and a fixed
 * type of 6.
 */
package app.oa.listeners;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportList;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

public class WorkReportPersonClickListener implements View.OnClickListener {
    public final WorkReportAdapter owner;
    public final WorkReportList.ReportListItem item;

    public WorkReportPersonClickListener(WorkReportAdapter adapter, WorkReportList.ReportListItem item) {
        owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        WorkReportListFragment.setSelectedItem(owner.fragment, item);
        Intent intent = new Intent(owner.fragment
                .getActivity(), PersonInfoActivity.class);
        intent.putExtra("empId", item.getEmployeeId());
        intent.putExtra("type", 6);
        intent.putExtra("cmpId", item.getCompanyId());
        // The screen is started through the host activity rather than the fragment, and no result
        // is requested.
        owner.fragment.getActivity().startActivity(intent);
    }
}
