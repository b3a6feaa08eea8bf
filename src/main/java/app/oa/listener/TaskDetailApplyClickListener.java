/*
 * Decides where an apply tap on the task detail screen leads. It goes to the check list, with a
 * final "0" argument, when the task has no application number or its status is "-1"; otherwise it
 * goes to the application record list. The task detail is read from the activity held by the
 * parent TaskDetailLoadCallback.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.activity.CheckListActivity;
import com.jalverix.quarolor.oa.activity.TaskApplyRecordActivity;
import com.jalverix.quarolor.oa.activity.TaskDetailActivity;

public class TaskDetailApplyClickListener implements View.OnClickListener {
    public final TaskDetailLoadCallback parent;

    public TaskDetailApplyClickListener(TaskDetailLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // The literal text "null" counts the same as an empty number. getData and getTaskInfo must
        // not return null here, or the click throws.
        if (TextUtils.isEmpty(TaskDetailActivity.getTaskDetail(parent.activity).getData().getAplyNum())
                || "null".equals(TaskDetailActivity.getTaskDetail(parent.activity).getData().getAplyNum())
                || "-1".equals(TaskDetailActivity.getTaskDetail(parent.activity).getData().getTaskInfo().getStatus())) {
            parent.activity.startActivity(CheckListActivity.createIntent(
                    parent.activity,
                    TaskDetailActivity.getEmployeeInfo(parent.activity),
                    TaskDetailActivity.getTaskId(parent.activity),
                    "0"
            ));
        } else {
            parent.activity.startActivity(TaskApplyRecordActivity.createIntent(
                    parent.activity,
                    TaskDetailActivity.getEmployeeInfo(parent.activity),
                    TaskDetailActivity.getTaskId(parent.activity)
            ));
        }
    }
}
