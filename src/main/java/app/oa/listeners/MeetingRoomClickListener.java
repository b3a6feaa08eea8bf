package app.oa.listeners;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.activity.OrderConferenceActivity;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;
import com.jalverix.quarolor.oa.fragment.MeetingRoomListFragment;

import app.util.DateUtils;

public class MeetingRoomClickListener implements View.OnClickListener {
    public final MeetingRoomListFragment fragment;

    public final MeetingRoomListItem item;

    /* time range in the form "HH:mm-HH:mm" */
    public final String timeRange;

    public MeetingRoomClickListener(MeetingRoomListFragment meetingRoomListFragment, MeetingRoomListItem meetingRoomListItem, String timeRange) {
        this.fragment = meetingRoomListFragment;
        this.item = meetingRoomListItem;
        this.timeRange = timeRange;
    }

    @Override
    public void onClick(View view) {
        // The selected time must split on a space into exactly two parts. Only the first part is
        // passed on; any other shape leaves nowDay empty and the click does nothing.
        String[] split = MeetingRoomListFragment.getSelectedTime(this.fragment).split(" ");
        String nowDay = "";
        if (split.length == 2) {
            nowDay = split[0];
        }
        if (TextUtils.isEmpty(nowDay)) {
            return;
        }
        // timeRange is read as fixed positions: 0-5 is the start and 6-11 is the end. An end of
        // "24:00" is sent as "00:00", e.g. "23:00-24:00" becomes "23:00-00:00". The parsed time
        // range still uses the original end.
        this.fragment.startActivity(OrderConferenceActivity.createIntent(this.fragment.getActivity(), this.item, MeetingRoomListFragment.getEmployeeInfo(this.fragment), MeetingRoomListFragment.buildTimeDataFor(this.fragment, DateUtils.parseTime(this.timeRange.substring(0, 5), "HH:mm"), DateUtils.parseTime(this.timeRange.substring(6, 11), "HH:mm")), "24:00".equals(this.timeRange.substring(6, 11)) ? this.timeRange.substring(0, 6) + "00:00" : this.timeRange, nowDay, MeetingRoomListFragment.getFormId(this.fragment), MeetingRoomListFragment.getEditReason(this.fragment), MeetingRoomListFragment.getFromType(this.fragment)));
    }
}
