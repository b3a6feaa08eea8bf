/*
 * Click handler on the meeting room info screen that picks one of two activity actions based on
 * the room's meeting record count.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.activity.MeetingRoomInfoActivity;

public class MeetingRoomInfoClickListener implements View.OnClickListener {
    public final MeetingRoomInfoActivity activity;

    public MeetingRoomInfoClickListener(MeetingRoomInfoActivity meetingRoomInfoActivity) {
        this.activity = meetingRoomInfoActivity;
    }

    @Override
    public void onClick(View view) {
        // A null, empty or non-positive count such as "0" shows the delete dialog, while "3"
        // fetches room data instead. A non-numeric count throws NumberFormatException.
        if (TextUtils.isEmpty(MeetingRoomInfoActivity.getMeetingRoom(this.activity).getMeetingRecordNum()) || Integer.parseInt(MeetingRoomInfoActivity.getMeetingRoom(this.activity).getMeetingRecordNum()) <= 0) {
            MeetingRoomInfoActivity.invokeShowDeleteDialog(this.activity);
        } else {
            MeetingRoomInfoActivity.invokeFetchRoomData(this.activity);
        }
    }
}
