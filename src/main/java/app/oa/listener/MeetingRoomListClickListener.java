/*
 * Click handler that opens the meeting room list for the current employee, passing three empty
 * strings and two zeros as the remaining intent arguments.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MeetingMainActivity;
import com.jalverix.quarolor.oa.activity.MeetingRoomListActivity;

public class MeetingRoomListClickListener implements View.OnClickListener {
    public final MeetingMainActivity activity;
    public MeetingRoomListClickListener(MeetingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(MeetingRoomListActivity.createIntent(activity,activity.getEmployeeInfo(),"","","",0,0));
    }
}
