/*
 * On a dialog button click, builds a forward payload for the current task from the activity's task
 * detail and serializes it with Gson. It passes that to ForwardManager with the task id, employee
 * info, bottom layout and stored intent, plus a TaskDetailCallback for the reply.
 */
package app.oa.listener;

import android.content.DialogInterface;
import android.content.Intent;

import app.cache2.ForwardManager;

import com.jalverix.quarolor.im.imservice.entity.TOAForwardContent;
import com.jalverix.quarolor.oa.activity.TaskDetailActivity;
import com.jalverix.quarolor.oa.bean.TaskDetailBean;
import com.google.gson.Gson;

public class TaskForwardDialogListener implements DialogInterface.OnClickListener {
    public final TaskDetailActivity activity;
    public final Intent intent;

    public TaskForwardDialogListener(TaskDetailActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TaskDetailBean.DataBean.TaskInfoBean detailBean = TaskDetailActivity.getTaskDetail(activity).getData().getTaskInfo();
        TOAForwardContent bean = new TOAForwardContent();
        bean.setEmployeeid(detailBean.getEmployeeId());
        bean.setFormContent(detailBean.getTitle());
        bean.setFormId(TaskDetailActivity.getTaskId(activity));
        // The form type is the string "3", the same number passed as requestForwardCount's first
        // int argument below.
        bean.setFormtype("3");
        bean.setName(detailBean.getEmployeeName());
        // Names longer than five characters are cut for the title: a seven-character name keeps
        // its first five plus "...", while a five-character name is used whole before the fixed
        // suffix.
        String employeeName = detailBean.getEmployeeName();
        if (employeeName.length() > 5) {
            employeeName = employeeName.substring(0, 5) + "...";
        }
        bean.setTitle(employeeName + "发起的任务");
        String forwardStr = new Gson().toJson(bean);
        ForwardManager.getInstance().requestForwardCount(activity, 3,
            TaskDetailActivity.getBottomLayout(activity), intent, TaskDetailActivity.getEmployeeInfo(activity),
            TaskDetailActivity.getTaskId(activity), forwardStr, new TaskDetailCallback(this));
    }
}
