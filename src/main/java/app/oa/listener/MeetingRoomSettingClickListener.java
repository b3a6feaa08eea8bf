/*
 * Settings icon click handler created by MeetingMainSuccessCallback. It reaches the meeting home
 * activity through that callback and starts the meeting room list screen with the employee info.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MeetingMainActivity;
import com.jalverix.quarolor.oa.activity.MeetingRoomListActivity;

public class MeetingRoomSettingClickListener implements View.OnClickListener {
    /**
     * Held only to reach the callback's activity.
     */
    public final MeetingMainSuccessCallback holder;

    public MeetingRoomSettingClickListener(MeetingMainSuccessCallback meetingMainSuccessCallback) {
        this.holder = meetingMainSuccessCallback;
    }

    @Override
    public void onClick(View view) {
        MeetingMainActivity meetingMainActivity = this.holder.activity;
        meetingMainActivity.startActivity(MeetingRoomListActivity.createIntent(meetingMainActivity, MeetingMainActivity.getEmployeeInfo(meetingMainActivity), "", "", "", 0, 1));
    }
}
