/*
 * Adapter for the bookable meeting room list. Each row gets a colored left block chosen by the
 * room's color code, and the room name in two views. It also gets labeled location, capacity and
 * device lines, plus a check mark that shows only for selected rooms.
 */
package app.oa.listener;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.enums.MeetingRoomColorType;
import com.jalverix.quarolor.oa.activity.OrderAnotherConferenceActivity;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem2;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class MeetingRoomListAdapter extends BaseListAdapter<MeetingRoomListItem2> {
    public final OrderAnotherConferenceActivity activity;

    public MeetingRoomListAdapter(OrderAnotherConferenceActivity orderAnotherConferenceActivity, Context context, List list, int i) {
        super(context, list, i);
        this.activity = orderAnotherConferenceActivity;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, MeetingRoomListItem2 meetingRoomListItem2, int i) {
        // The color code goes through MeetingRoomColorType.getByCode, and that type's description
        // is used as the background resource id.
        itemViewHolder.findView(R.id.rl_left).setBackgroundResource(MeetingRoomColorType.getByCode(meetingRoomListItem2.getColor()).getDescription());
        itemViewHolder.setText(R.id.tv_room_name, (CharSequence) meetingRoomListItem2.getName());
        itemViewHolder.setText(R.id.tv_meet_name, (CharSequence) meetingRoomListItem2.getName());
        itemViewHolder.setText(R.id.tv_meet_place, (CharSequence) String.format("位置： %s", new Object[]{meetingRoomListItem2.getAddress()}));
        // The size fills the "holds N people" label, so a size of 12 gives 容纳： 12人.
        itemViewHolder.setText(R.id.tv_meet_persons, (CharSequence) String.format("容纳： %s人", new Object[]{Integer.valueOf(meetingRoomListItem2.getSize())}));
        itemViewHolder.setText(R.id.tv_meet_devices, (CharSequence) String.format("设备： %s", new Object[]{meetingRoomListItem2.getDevice()}));
        // Both branches set the visibility, so a recycled row never keeps a stale check mark.
        if (meetingRoomListItem2.iSelect()) {
            itemViewHolder.findView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.findView(R.id.iv_select).setVisibility(View.GONE);
        }
    }
}
