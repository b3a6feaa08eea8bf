/*
 * Closes the task operator screen's sort popup when the view it listens to is tapped.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.TaskOperatorActivity;

public class TaskOperatorClickListener implements View.OnClickListener {
    public final TaskOperatorActivity activity;

    public TaskOperatorClickListener(TaskOperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TaskOperatorActivity.getSortPopup(activity).dismiss();
    }

}
