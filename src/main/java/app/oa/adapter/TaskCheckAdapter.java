/*
 * Feeds a ListView of task reviewers. Each row shows an avatar with a default head image, the
 * employee name, an optional post and a check mark that reflects getIsCheck. The mode given at
 * construction hides the check mark when it is "0". Rows are recycled through a holder stored as
 * the view's tag.
 */
package app.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.TaskCheckBean;

import app.util2.AppUtils;

import java.util.List;

/**
 * 任务审核人员适配器
 */

public class TaskCheckAdapter extends BaseAdapter {

    /**
     * Must be set to a non-null list before the list is drawn, since getCount calls size on it.
     */
    public List<TaskCheckBean> tasks = null;
    public Context context;
    public String mode;//"0":不显示选择按钮

    public TaskCheckAdapter(Context context, List<TaskCheckBean> tasks,String mode) {
        this.context = context;
        this.tasks = tasks;
        this.mode=mode;
    }

    public void setTasks(List<TaskCheckBean> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TaskCheckBean member = tasks.get(position);
        final ViewHolder viewHolder;
        final View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_task_check_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = view.findViewById(R.id.name);
            viewHolder.letterView =  view.findViewById(R.id.latter);
            viewHolder.descriptionView =  view.findViewById(R.id.describle);
            viewHolder.checkView =  view.findViewById(R.id.check);
            viewHolder.headView =  view.findViewById(R.id.head);
            viewHolder.departView= view.findViewById(R.id.depart);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The avatar load runs on every bind, including for recycled rows.
        AppUtils.loadImage(member.getIcon(), viewHolder.headView, AppUtils.createImageOptions(false, true, R.mipmap.default_head));
        viewHolder.nameView.setText(tasks.get(position).getEmployeeName());
        final String describle = tasks.get(position).getPost();
        String status =mode;
        // Putting the constant first in equals keeps a null mode from throwing; a null mode shows
        // the mark.
        if ("0".equals(status)) {
            viewHolder.checkView.setVisibility(View.GONE);
        }
        else{
            viewHolder.checkView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(describle)) {
            viewHolder.descriptionView.setVisibility(View.GONE);
        } else {
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
            viewHolder.descriptionView.setText(describle);
        }
        // The icon is set on every bind, since a recycled row still holds the previous row's
        // image.
        if(member.getIsCheck()){
            viewHolder.checkView.setImageResource(R.mipmap.oa_pitch);
        }
        else{
            viewHolder.checkView.setImageResource(R.mipmap.oa_tolerant);
        }
        return view;
    }

    static final class ViewHolder {
        public TextView letterView;
        public TextView nameView;
        public ImageView checkView;
        public TextView descriptionView;
        public ImageView headView;
        public View departView;
    }

    /** The list to show (the screen keeps appending pages to the same list). */
    public void addItems(List<TaskCheckBean> items) {
        // Hands the given list to setTasks, which replaces the reference and redraws; nothing is
        // appended here.
        setTasks(items);
    }
}
