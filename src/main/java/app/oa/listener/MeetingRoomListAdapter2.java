/*
 * Binds each date entry in the meeting room list. The row's parent view gets the deep conference
 * color when the entry is selected and the light one otherwise, and the two text views show the
 * date description and the date.
 */
package app.oa.listener;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.MeetingRoomListActivity;
import com.jalverix.quarolor.oa.bean.conference.OrderConferenceHeadBean;

import java.util.List;

public class MeetingRoomListAdapter2 extends BaseRecyclerAdapter<OrderConferenceHeadBean> {
    public final MeetingRoomListActivity activity;

    public MeetingRoomListAdapter2(MeetingRoomListActivity activity, Context context, List<OrderConferenceHeadBean> items, int viewRes) {
        super(context, items, viewRes);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseViewHolder holder, OrderConferenceHeadBean value, int position) {
        // Both branches set a color, because a reused row holder would otherwise keep the previous
        // row's selected background.
        if (value.isSelect()){
            holder.findView(R.id.parent).setBackgroundColor(activity.getResources().getColor(R.color.conference_order_deep));
        }else {
            holder.findView(R.id.parent).setBackgroundColor(activity.getResources().getColor(R.color.conference_order_light));
        }
        holder.setText(R.id.date_dec, (CharSequence) value.getDate_dec());
        holder.setText(R.id.date, (CharSequence) value.getDate());
    }
}
