/*
 * List adapter for the work report tab titles. Each row shows its title. The row at the activity's
 * selectPostion shows a marker image and orange title text, while the other rows hide the marker
 * and use grey. selectPostion is read on every bind, so the list must be rebound for the highlight
 * to move.
 */
package app.oa.listener;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;
import com.jalverix.quarolor.R;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class WorkReportTabAdapter extends BaseListAdapter<String> {

    public final WorkReportMainActivity activity;


    public WorkReportTabAdapter(WorkReportMainActivity activity, Context context, List<String> mListData, int layoutId) {
        super(context, mListData, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, String title, int position) {
        holder.setText(R.id.title, (CharSequence) title);
        // The marker is visible only for the row whose position equals selectPostion; every other
        // row sets it to GONE so that recycled rows do not keep an old marker.
        holder.findView(com.vivo.push.R.id.image).setVisibility((activity.selectPostion == position) ? View.VISIBLE : View.GONE);
        holder.setTextColor(R.id.title, (activity.selectPostion == position) ? Color.parseColor("#FE8604") : Color.parseColor("#4A4A4A"));

    }
}
