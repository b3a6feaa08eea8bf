/*
 * On a tap, opens a reason dialog for rejecting the row's task, with title 不同意申请, button 不同意 and
 * hint 请输入不同意原因. The reply goes to a TaskApplyRejectCallback built with this listener, which gives
 * it the task and the adapter.
 */
package app.oa.listener;

import android.view.View;

import app.cache2.DialogHelper;

import com.jalverix.quarolor.oa.bean.TaskApplyBean;

public class TaskDisagreeClickListener implements View.OnClickListener {
    public final TaskApplyRecordAdapter adapter;
    public final TaskApplyBean task;

    public TaskDisagreeClickListener(TaskApplyRecordAdapter adapter, TaskApplyBean task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        new DialogHelper().showTaskApplyDialog(adapter.activity, new TaskApplyRejectCallback(this), "不同意申请", "不同意", "请输入不同意原因");
    }
}
