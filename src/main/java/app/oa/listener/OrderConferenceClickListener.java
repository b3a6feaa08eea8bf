/*
 * Booking button handler. With a room selected it sends a meeting room booking request built from
 * the activity's form fields; with no room it shows a prompt to choose one.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.OrderAnotherConferenceActivity;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem2;

import app.auth.user.OaRequests;

public class OrderConferenceClickListener implements View.OnClickListener{

    public final OrderAnotherConferenceActivity activity;

    public OrderConferenceClickListener(OrderAnotherConferenceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MeetingRoomListItem2 meetingRoom = activity.getSelectedRoom();
        if(meetingRoom != null){
            // The time text must hold a start and an end separated by "-", so "09:00-10:00" gives
            // "09:00" and "10:00". Without a dash, times[1] throws.
            String[] times = activity.getTimeText().getText().toString().trim().split("-");
            // Start and end are each sent as the current day, a space and the time part. Files go
            // through sortHashMap first, and the last two arguments are "0" and true.
            OaRequests.bookMeetingRoom(activity,meetingRoom.changto(),activity.getEmployeeInfo(),activity.getNowDay(),
                    String.format("%s %s",activity.getNowDay(),times[0]),
                    String.format("%s %s",activity.getNowDay(),times[1]),
                    activity.getFormId(),
                    activity.getEditReason(),
                    activity.getMeetingTheme(),
                    activity.getContent(),
                    activity.getCc(),
                    activity.getCs(),
                    activity.sortHashMap(activity.getFiles()),
                    activity.getIds(),
                    activity.getUrls(),
                    "0",
                    true);
        }else{
            BaseActivity.show(activity,"请选择会议室!");
        }

    }
}
