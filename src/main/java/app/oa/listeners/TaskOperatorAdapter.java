package app.oa.listeners;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.LoadMoreAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.TaskOperatorBean;
import com.jalverix.quarolor.oa.fragment.TaskOperatorFragment;

import java.util.List;

/**
 * Paged rows of a task's executors: head, name, department and whether they finished the task.
 */
public class TaskOperatorAdapter extends LoadMoreAdapter<TaskOperatorBean.ListBean> {

    public final TaskOperatorFragment fragment;

    public TaskOperatorAdapter(TaskOperatorFragment fragment, Context context, List<TaskOperatorBean.ListBean> items, int itemLayoutRes) {
        super(context, items, itemLayoutRes);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(BaseViewHolder holder, TaskOperatorBean.ListBean item, int position) {
        holder.loadImage(R.id.head, item.getHeadIcon());
        holder.setText(R.id.name, item.getEmployeeName());
        holder.setText(R.id.depart, item.getDeptName());
        // "1" is finished: the status is green and the finishing time is shown.
        boolean finished = "1".equals(item.getFinishStatus());
        holder.setTextAndColor(R.id.status, finished ? "已完成" : "未完成",
                finished ? Color.parseColor("#2DBE60") : Color.parseColor("#FE8604"));
        holder.setText(R.id.time, item.getFinishTime());
        holder.findView(R.id.time).setVisibility(finished && !TextUtils.isEmpty(item.getFinishTime()) ? View.VISIBLE : View.GONE);
    }
}
