/*
 * Binds one meeting history row: the time, title, host and inviter, then a state section. State 0
 * shows the in-progress look with the join button. Any other state shows the ended look with the
 * duration.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.MeetingHistoryBean;
import com.jalverix.quarolor.im.ui.activity.MeetingHistoryActivity;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class MeetingHistoryAdapter extends BaseListAdapter<MeetingHistoryBean> {
    public final MeetingHistoryActivity activity;

    public MeetingHistoryAdapter(MeetingHistoryActivity activity, Context context, List<MeetingHistoryBean> list, int i) {
        super(context, list, i);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, MeetingHistoryBean item, int position) {
        holder.setText(com.jalverix.quarolor.R.id.time, item.time);
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_host, item.hostName);
        holder.setText(R.id.tv_inviter, item.inviter);
        // Each branch sets the bar background, the join button, the state text and the duration
        // block, so a recycled row never keeps the look of the meeting it showed before.
        if (item.state == 0) {
            holder.findView(R.id.state_bar).setBackgroundResource(R.drawable.top_orange_fillet);
            holder.findView(R.id.right_join).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_state, "进行中");
            holder.findView(R.id.ll_duration).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.state_bar).setBackgroundResource(R.drawable.top_gray_fillet);
            holder.findView(R.id.right_join).setVisibility(View.GONE);
            holder.setText(R.id.tv_state, "已结束");
            holder.findView(R.id.ll_duration).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_duration, item.duration);
        }
    }
}
