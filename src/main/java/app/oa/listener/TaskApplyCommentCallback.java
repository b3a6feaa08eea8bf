/*
 * Receives the agree reason from the dialog and sends it, with action code "8" and the
 * application's cid, through the activity's apply-record request.
 */
package app.oa.listener;

import app.cache2.DialogHelper;

import com.jalverix.quarolor.oa.activity.TaskApplyRecordActivity;

public class TaskApplyCommentCallback implements DialogHelper.TaskApplyCallback {
    public final TaskApplyAgreeClickListener holder;

    public TaskApplyCommentCallback(TaskApplyAgreeClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm(String input) {
        TaskApplyRecordActivity.accessQueryApplyRecords(holder.holder.activity, "8", input, holder.bean.getCid());
    }
}
