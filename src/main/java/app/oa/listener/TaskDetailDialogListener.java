/*
 * Dialog button listener that updates the status of the task at the list position captured when
 * the listener was created.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.TaskDetailActivity;

public class TaskDetailDialogListener implements android.content.DialogInterface.OnClickListener {
    public final TaskDetailActivity activity;
    public final int position;

    public TaskDetailDialogListener(TaskDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored position is used whichever button was pressed.
        TaskDetailActivity.updateTaskStatus(activity, position);
    }
}
