/*
 * Receives the reject reason from the dialog and sends it, with action code "9" and the task's
 * cid, through the activity's apply-record request.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.TaskApplyRecordActivity;

import app.cache2.DialogHelper;

public class TaskApplyRejectCallback implements DialogHelper.TaskApplyCallback {
    public final TaskDisagreeClickListener holder;

    public TaskApplyRejectCallback(TaskDisagreeClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm(String input) {
        TaskApplyRecordActivity.accessQueryApplyRecords(holder.adapter.activity, "9", input, holder.task.getCid());
    }
}
