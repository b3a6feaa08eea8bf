/*
 * Opens a new-task screen for a report row after marking the row as the list fragment's selected
 * item. The title joins the employee name, the report kind and a date span chosen by the item's
 * type.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.TaskNewActivity;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportList;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

import java.text.SimpleDateFormat;

public class WorkReportCreateClickListener implements View.OnClickListener {
    public final WorkReportAdapter owner;
    public final WorkReportList.ReportListItem item;

    public WorkReportCreateClickListener(WorkReportAdapter adapter, WorkReportList.ReportListItem item) {
        owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        WorkReportListFragment.setSelectedItem(owner.fragment, item);
        // reports is indexed by the item type, which must be 0, 1 or 2; any other type throws
        // ArrayIndexOutOfBoundsException.
        String[] reports = {"日报", "周报", "月报"};
        SimpleDateFormat simple_format = new SimpleDateFormat("yyyy-MM-dd");
        // Type 0 uses today's date, type 1 joins the week start and end with "-", and any other
        // type uses the month date.
        String showDate = item.getType() == 0 ? item.getDtTodayDate() : item.getType() == 1 ?
                item.getDtWeekstartDate() + "-" + item.getDtWeekendDate() : item.getDtMonthDate();
        owner.fragment.startActivity(TaskNewActivity.createIntent(owner.fragment.getActivity(),
                item.getCId(), "1", item.getEmployeeName() + reports[item.getType()] + "(" + showDate + ")", WorkReportListFragment.getEmployeeInfo(owner.fragment)));
    }
}
