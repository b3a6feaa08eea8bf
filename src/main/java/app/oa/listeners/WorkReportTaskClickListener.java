/*
 * Opens TaskNewActivity from a work report, after storing the report as the fragment's selected
 * item. The task title joins the employee name, the report kind (daily, weekly or monthly for type
 * 0, 1 or 2) and the report's date in parentheses. The report id, "1" and the fragment's employee
 * info are passed along with the title.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.TaskNewActivity;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportList;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

import java.text.SimpleDateFormat;

public class WorkReportTaskClickListener implements View.OnClickListener {
    public final WorkReportAdapter holder;
    public final WorkReportList.ReportListItem reportItem;

    public WorkReportTaskClickListener(WorkReportAdapter holder, WorkReportList.ReportListItem reportItem) {
        this.holder = holder;
        this.reportItem = reportItem;
    }

    @Override
    public void onClick(View v) {
        WorkReportListFragment.setSelectedItem(this.holder.fragment, this.reportItem);
        // Indexed by the report type, so the type must be 0, 1 or 2 or the title lookup throws
        // ArrayIndexOutOfBoundsException.
        String[] title = new String[]{"日报", "周报", "月报"};
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";

        // Type 0 uses the day's date and type 1 joins the week's start and end dates with "-"; any
        // other type uses the month date, so a type-1 report gives a title such as name + 周报 +
        // "(start-end)".
        if (this.reportItem.getType() == 0)
            date = this.reportItem.getDtTodayDate();
        else if (this.reportItem.getType() == 1)
            date = this.reportItem.getDtWeekstartDate() + "-" + this.reportItem.getDtWeekendDate();
        else
            date = this.reportItem.getDtMonthDate();

        this.holder.fragment
                .startActivity(TaskNewActivity.createIntent(this.holder.fragment.getActivity(),
                this.reportItem.getCId(), "1", this.reportItem.getEmployeeName()
                        + title[this.reportItem.getType()] + "(" + date + ")",
                WorkReportListFragment.getEmployeeInfo(this.holder.fragment)));
    }
}
