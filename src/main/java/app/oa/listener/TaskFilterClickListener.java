/*
 * Toggles the task screen's filter panel. A click hides the panel when it is shown; otherwise it
 * shows the panel and loads it with the current task params and sort item.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.TaskActivity;

public class TaskFilterClickListener implements View.OnClickListener {
    public final TaskActivity activity;

    public TaskFilterClickListener(TaskActivity taskActivity) {
        this.activity = taskActivity;
    }

    @Override
    public void onClick(View view) {
        if (TaskActivity.getFilterListViewC(this.activity).isShown()) {
            TaskActivity.getFilterListViewC(this.activity).hide();
        } else {
            TaskActivity.getFilterListViewC(this.activity).show();
            // Loading after show refreshes the panel from the activity's current state each time
            // it opens.
            TaskActivity.getFilterListViewC(this.activity).load(TaskActivity.getParams(this.activity), this.activity.sortItem);
        }
    }
}
