/*
 * Click handler for the agree button on a task application row. It opens a comment dialog titled
 * for agreeing, and the typed reason goes to TaskApplyCommentCallback, which sends it with this
 * row's bean.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.bean.TaskApplyBean;

import app.cache2.DialogHelper;

public class TaskApplyAgreeClickListener implements View.OnClickListener {
    public final TaskApplyRecordAdapter holder;
    public final TaskApplyBean bean;

    public TaskApplyAgreeClickListener(TaskApplyRecordAdapter holder, TaskApplyBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        DialogHelper helper = new DialogHelper();
        helper.showTaskApplyDialog(holder.activity,
                new TaskApplyCommentCallback(this),
                "同意申请", "同意", "请输入同意原因");
    }

}
