/*
 * Binds meeting-room rows for MeetingRoomListFragment and attaches a MeetingRoomItemClickListener
 * to each one. Type 0 is a selection mode with a check icon and per-room booked times. Other types
 * hide the time list. Colour, availability and text fields are filled the same way in both modes.
 */
package app.oa.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.enums.MeetingRoomColorType;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;
import com.jalverix.quarolor.oa.fragment.MeetingRoomListFragment;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class MeetingRoomListAdapter extends BaseListAdapter<MeetingRoomListItem> {
    /**
     * The owning fragment, read by the click listener for its type, selection and navigation.
     */
    public final MeetingRoomListFragment fragment;

    public MeetingRoomListAdapter(MeetingRoomListFragment fragment, Context context, List<MeetingRoomListItem> items,
                                  int layout) {
        super(context, items, layout);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, MeetingRoomListItem item, int position) {// 处理会议室状态
        RelativeLayout leftView = (RelativeLayout) holder.findView(R.id.rl_left);
        TextView roomName = (TextView) holder.findView(R.id.tv_room_name);
        TextView meetingUpopen = (TextView) holder.findView(R.id.meeting_upopen);
        ImageView icon = (ImageView) holder.findView(R.id.iv_select);

        if (MeetingRoomListFragment.getType(fragment) == 0) {
            // The icon id is reused to carry the row position, which the click listener passes on
            // as the selected position.
            icon.setId(position);
            // The check shows on the selected row. While nothing is selected yet (negative
            // position) and an edit reason exists, it also shows on a room whose nowSelect is "1",
            // so an edited booking opens with its room pre-checked.
            if (MeetingRoomListFragment.getAdapter(fragment).getSelectedPosition() == icon.getId() || (("1").equals(item.getNowSelect())
                    && (MeetingRoomListFragment.getAdapter(fragment).getSelectedPosition() < 0)
                    && !TextUtils.isEmpty(MeetingRoomListFragment.getEditReason(fragment)))) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
        // A usable value of "0" shows the not-open label; every other value hides it.
        if (("0").equals(item.getUsable())) {
            meetingUpopen.setVisibility(View.VISIBLE);
        } else {
            meetingUpopen.setVisibility(View.GONE);
        }
        // The colour code maps to a background resource through the enum's description value.
        MeetingRoomColorType byCode = MeetingRoomColorType.getByCode(item.getColor());

        leftView.setBackgroundResource(byCode.getDescription());
        // The side label shows the room name cut to four characters by the fragment's
        // truncateText.
        roomName.setText(MeetingRoomListFragment.truncateText(fragment, item.getName(), 4));
        holder.setText(R.id.tv_meet_name, item.getName());
        holder.setText(R.id.tv_meet_place, String.format("位置： %s", item.getAddress()));
        holder.setText(R.id.tv_meet_persons, String.format("容纳%s人", item.getSize()));
        holder.setText(R.id.tv_meet_devices, String.format("设备： %s", item.getDevice()));
        LinearLayout timeParent = (LinearLayout) holder.findView(R.id.tv_meet_time);
        // Rows are recycled, so the old time views are removed first; otherwise each rebind would
        // add another set.
        timeParent.removeAllViews();
        List<String> times = item.getUsedTimes();
        if (MeetingRoomListFragment.getType(fragment) == 0) {
            for (int i = 0; i < times.size(); i++) {
                String time;
                time = times.get(i);
                // long entries are shortened to "start-end" clock times
                if (times.get(i).length() >= 28) {
                    // Characters 11-15 and 28-32 are joined with a dash. The total count is passed
                    // along so the fragment can lay out the time views.
                    time = times.get(i).substring(11, 16) + "-"
                            + times.get(i).substring(28, 33);
                }
                MeetingRoomListFragment.addTimeViewFor(fragment, (LinearLayout) holder.findView(R.id.tv_meet_time), item, time, times.size());
            }
        } else {
            holder.findView(R.id.tv_meet_time).setVisibility(View.GONE);
        }
        holder.findView(R.id.parent).setOnClickListener(new MeetingRoomItemClickListener(this, item, icon));
    }
}
