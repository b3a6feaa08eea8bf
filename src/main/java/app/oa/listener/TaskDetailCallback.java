/*
 * When forwarding completes, the task detail data is reloaded through the activity held by the
 * dialog listener.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.TaskDetailActivity;

import app.cache2.ForwardManager;

public class TaskDetailCallback implements ForwardManager.ForwardCallback {
    public final TaskForwardDialogListener holder;

    public TaskDetailCallback(TaskForwardDialogListener holder) {
        this.holder = holder;
    }

    @Override
    public void onComplete() {
        TaskDetailActivity.reloadData(holder.activity);
    }
}
