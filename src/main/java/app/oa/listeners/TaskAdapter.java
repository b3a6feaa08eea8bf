/*
 * Binds task list rows for the task fragment: the title, with the fragment's search text
 * highlighted, the end time, a shortened issuer name, a level badge and a completion status. The
 * completion status is delegated to the fragment. Tapping a row's container opens that task's
 * detail through TaskItemClickListener. Search text, resources and status come from the fragment
 * at bind time, so rows reflect its state when they are drawn.
 */
package app.oa.listeners;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.TaskListBean;
import com.jalverix.quarolor.oa.fragment.TaskFragment;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.LoadMoreAdapter;

import java.util.List;

public class TaskAdapter extends LoadMoreAdapter<TaskListBean.DataBeanX.DataBean> {

    public final TaskFragment fragment;

    public TaskAdapter(TaskFragment fragment, Context context, List<TaskListBean.DataBeanX.DataBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, TaskListBean.DataBeanX.DataBean item, int position) {
        //任务主题
        TextView task_dec = (TextView) viewHolder.findView(R.id.task_dec);
        //任务等级
        ImageView task_rank_img = (ImageView) viewHolder.findView(R.id.task_rank_img);
        LinearLayout task_list_ll = (LinearLayout) viewHolder.findView(R.id.task_list_ll);
        // 截至时间
        TextView task_cut_time = (TextView) viewHolder.findView(R.id.task_cut_time);

        // 任务发起人
        TextView task_initiator = (TextView) viewHolder.findView(R.id.task_initiator);

        //任务完成数量
        TextView task_complete_num = (TextView) viewHolder.findView(R.id.task_complete_num);


        // Only the first occurrence is coloured, spanning indexOf to indexOf plus the search
        // length. For title "weekly report" and search "report", the span covers 7 to 13. A
        // non-matching or empty search shows the plain title.
        if (!TextUtils.isEmpty(TaskFragment.getSearchTheme(fragment))){
            if (item.getTitle().contains(TaskFragment.getSearchTheme(fragment))) {
                SpannableString message = new SpannableString(item.getTitle());
                message.setSpan(new ForegroundColorSpan(Color.parseColor("#FE8604")), item.getTitle().indexOf(TaskFragment.getSearchTheme(fragment)), item.getTitle().indexOf(TaskFragment.getSearchTheme(fragment)) + TaskFragment.getSearchTheme(fragment).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                task_dec.setText(message);
            } else {
                task_dec.setText(item.getTitle());
            }
        }else {
            task_dec.setText(item.getTitle());
        }

        // The label is always built, but the view is hidden when the end time is empty, so no bare
        // label is shown.
        task_cut_time.setText(TextUtils.concat(fragment.getResources().getString(R.string.oa_task_endtime), item.getEndTime()));
        if (TextUtils.isEmpty(item.getEndTime())) {
            task_cut_time.setVisibility(View.GONE);
        } else {
            task_cut_time.setVisibility(View.VISIBLE);
        }
        // Names longer than four characters keep the first four and gain "...", so "Alexander"
        // becomes "Alex..."; a null name is left as is.
        String name = item.getEmployeeName();
        if (null != item.getEmployeeName()) {
            if (item.getEmployeeName().length() > 4) {
                name=item.getEmployeeName().substring(0, 4) + "...";
            }
        }
        task_initiator.setText(TextUtils.concat(fragment.getResources().getString(R.string.oa_task_issuer), name));

        // Level "2" and level "1" each get their own background; any other value, null included,
        // gets the normal one.
        if ("2".equals(item.getLevel())) {
            task_rank_img.setBackgroundResource(R.drawable.task_list_item_bg);
        } else if ("1".equals(item.getLevel())) {
            task_rank_img.setBackgroundResource(R.drawable.task_list_import_bg);
        } else {
            task_rank_img.setBackgroundResource(R.drawable.task_list_normal_bg);
        }

        // This sets the issuer text again with the shortened name set
        // above.
        task_initiator.setText(TextUtils.concat(fragment.getResources().getString(R.string.oa_task_issuer), name));

        TaskFragment.setItemStatus(fragment, task_complete_num, item);

        task_list_ll.setOnClickListener(new TaskItemClickListener(this, item));
    }
}
