/*
 * Handles a tap on a date in the meeting room date strip. It makes that date the only selected
 * entry and redraws the strip. It then asks the room list fragment to reload for a time string
 * built from the date.
 */
package app.oa.listener;

import android.text.TextUtils;

import app.ui.adapter.BaseRecyclerAdapter;
import app.util.DateUtils;

import com.jalverix.quarolor.oa.activity.MeetingRoomListActivity;
import com.jalverix.quarolor.oa.bean.conference.OrderConferenceHeadBean;

import java.util.Calendar;
import java.util.List;

public class MeetingRoomItemClickListener implements BaseRecyclerAdapter.ItemClickListener<OrderConferenceHeadBean> {
    private final MeetingRoomListActivity activity;

    public MeetingRoomItemClickListener(MeetingRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, OrderConferenceHeadBean data, List<OrderConferenceHeadBean> dataset) {
        for (OrderConferenceHeadBean item : dataset) {
            item.setSelect(false);
        }
        data.setSelect(true);
        MeetingRoomListActivity.getDateHeadAdapter(activity).notifyDataSetChanged();

        Calendar calendar = Calendar.getInstance();
        // The position is used as a day offset from now, so position 0 is today and position 2 is
        // two days ahead. This only holds if the strip lists consecutive days starting today.
        calendar.add(Calendar.DAY_OF_YEAR, position);

        String nDateTime;
        // For the entry labelled "今天" (today), the current hour and minute are kept. Any other day
        // is pinned to 08:00, giving a string such as "yyyy-MM-dd 08:00".
        if (TextUtils.equals("今天", data.getDate_dec())) {
            nDateTime = DateUtils.formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        } else {
            nDateTime = DateUtils.formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd") + " 08:00";
        }
        MeetingRoomListActivity.getRoomListFragment(activity).refreshByDate(nDateTime);
    }
}
