/*
 * List adapter for TaskOperatorActivity that writes each string into R.id.title and highlights the
 * row at the activity's selectPostion with a visible image and "#FE8604" text, leaving other rows
 * with the image hidden and "#4A4A4A" text.
 */
package app.oa.listener;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.jalverix.quarolor.oa.activity.TaskOperatorActivity;
import com.jalverix.quarolor.R;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class TaskOperatorAdapter extends BaseListAdapter<String> {
    public final TaskOperatorActivity activity;

    public TaskOperatorAdapter(TaskOperatorActivity activity, Context context, List<String> dataList, int itemResId) {
        super(context, dataList, itemResId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder holder, String itemData, int position) {
        holder.setText(R.id.title,itemData);
        // The image id comes from com.vivo.push.R, so each row layout must contain a view with
        // that id.
        holder.findView(com.vivo.push.R.id.image).setVisibility(activity.selectPostion == position?View.VISIBLE:View.GONE);
        // selectPostion is read on every bind, so the highlight moves only when the list is
        // redrawn.
        holder.setTextColor(R.id.title,activity.selectPostion == position? Color.parseColor("#FE8604"):Color.parseColor("#4A4A4A"));
    }
}
