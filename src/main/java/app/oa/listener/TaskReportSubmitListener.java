/*
 * Submits the task report: type "3" calls doSubmit directly, while any other type, including null,
 * goes through doSubmitWithChecker.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.TaskReportActivity;

public class TaskReportSubmitListener implements View.OnClickListener {

    public final TaskReportActivity activity;

    public TaskReportSubmitListener(TaskReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!"3".equals(TaskReportActivity.getType(activity))) {
            TaskReportActivity.doSubmitWithChecker(activity);
        } else {
            TaskReportActivity.doSubmit(activity);
        }
    }
}
