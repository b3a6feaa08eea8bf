/*
 * Binds each task completion request row. The title names the applicant when employee info is
 * present, and the remark fills the description. The agree and disagree buttons get listeners that
 * hold this adapter and the row's bean, so a click acts on that row's task.
 */
package app.oa.listener;

import android.content.Context;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.TaskApplyRecordActivity;
import com.jalverix.quarolor.oa.bean.TaskApplyBean;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class TaskApplyRecordAdapter extends BaseListAdapter<TaskApplyBean> {
    public final TaskApplyRecordActivity activity;

    public TaskApplyRecordAdapter(TaskApplyRecordActivity activity, Context context, List<TaskApplyBean> items, int itemLayout) {
        super(context, items, itemLayout);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TaskApplyBean item, int position) {
        TextView applyTitle = (TextView) holder.findView(R.id.apply_task_title);
        TextView applyDec = (TextView) holder.findView(R.id.apply_task_dec);
        TextView agree = (TextView) holder.findView(R.id.agree);
        TextView disagree = (TextView) holder.findView(R.id.disagree);
        //（申请人）申请完成
        applyTitle.setText(item.getEmployeeInfo() != null ? item.getEmployeeInfo().getEmployeeName() + "申请完成" : "申请完成");
        applyDec.setText(item.getRemark());
        // New listeners are set on every bind, so a recycled row always acts on its current item.
        holder.findView(R.id.agree).setOnClickListener(new TaskApplyAgreeClickListener(this, item));
        holder.findView(R.id.disagree).setOnClickListener(new TaskDisagreeClickListener(this, item));
    }
}
