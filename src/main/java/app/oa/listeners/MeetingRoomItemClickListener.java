/*
 * Handles a tap on a meeting-room row in one of two modes chosen by the fragment's type. Type 1
 * opens the room's info screen. Any other type marks the row as selected and opens the
 * booking-state screen for that room. Both screens are started for result with request code 11.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.oa.activity.ConferenceStateActivity;
import com.jalverix.quarolor.oa.activity.MeetingRoomInfoActivity;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;
import com.jalverix.quarolor.oa.fragment.MeetingRoomListFragment;

public class MeetingRoomItemClickListener implements View.OnClickListener {
    public final MeetingRoomListAdapter adapter;
    public final MeetingRoomListItem item;
    public final ImageView icon;

    public MeetingRoomItemClickListener(MeetingRoomListAdapter adapter, MeetingRoomListItem item, ImageView icon) {
        this.adapter = adapter;
        this.item = item;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        if (MeetingRoomListFragment.getType(adapter.fragment) == 1) {
            adapter.fragment.startActivityForResult(MeetingRoomInfoActivity.createIntent(
                    MeetingRoomListFragment.getContext(adapter.fragment), MeetingRoomListFragment.getEmployeeInfo(adapter.fragment), item.getMeetingId()), 11);
        } else {
            // The row's icon id was set to its position in bindItem, so it serves as the selected
            // position the adapter redraws from.
            icon.setVisibility(View.VISIBLE);
            MeetingRoomListFragment.getAdapter(adapter.fragment).setSelectedPosition(icon.getId());
            // Only a selected time with exactly one space yields a date, its first part. Without a
            // space, or with more than one, the date stays empty.
            String[] strings = MeetingRoomListFragment.getSelectedTime(adapter.fragment).split(" ");
            String date = "";
            if (strings.length == 2) {
                date = strings[0];
            }
            // The fragment's arguments must hold an "editReason" string entry, which is passed
            // through to the booking-state screen.
            adapter.fragment.startActivityForResult(ConferenceStateActivity.createIntent(
                    MeetingRoomListFragment.getContext(adapter.fragment), item,
                    MeetingRoomListFragment.getEmployeeInfo(adapter.fragment), MeetingRoomListFragment.getFormId(adapter.fragment), adapter.fragment.getArguments()
                            .getString("editReason"), date, MeetingRoomListFragment.getFromType(adapter.fragment)),
                    11);
        }
    }
}
