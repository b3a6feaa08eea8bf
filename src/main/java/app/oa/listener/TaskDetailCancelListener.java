/*
 * Dialog button handler that only dismisses the dialog and leaves the task detail activity
 * unchanged.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.TaskDetailActivity;

public class TaskDetailCancelListener implements DialogInterface.OnClickListener {
    public final TaskDetailActivity activity;

    public TaskDetailCancelListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
