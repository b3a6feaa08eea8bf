/*
 * Starts TaskDetailActivity from the adapter's task fragment for one tapped task. It passes the
 * fragment's context and employee info, the task's id and "0".
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.TaskDetailActivity;
import com.jalverix.quarolor.oa.bean.TaskListBean;
import com.jalverix.quarolor.oa.fragment.TaskFragment;

public class TaskItemClickListener implements View.OnClickListener {

    public final TaskAdapter adapter;
    public final TaskListBean.DataBeanX.DataBean bean;

    public TaskItemClickListener(TaskAdapter adapter, TaskListBean.DataBeanX.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.startActivity(
                TaskDetailActivity.createIntent(TaskFragment.getContext3(adapter.fragment), TaskFragment.getEmployeeInfo(adapter.fragment), bean.getId(), "0")
        );
    }
}
