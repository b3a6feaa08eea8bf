/*
 * Click handler that opens CheckListActivity for a result, passing the employee info, the form id
 * and a fixed "1", with TaskReportActivity.getRequestCode as request code so the reply returns to
 * TaskReportActivity.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.CheckListActivity;
import com.jalverix.quarolor.oa.activity.TaskReportActivity;

public class TaskReportCheckListListener implements View.OnClickListener {
    public final TaskReportActivity activity;

    public TaskReportCheckListListener(TaskReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(CheckListActivity.createIntent(activity, TaskReportActivity.getEmployeeInfo(activity),
                TaskReportActivity.getFormId(activity), "1"),
                TaskReportActivity.getRequestCode());
    }
}
