/*
 * Handles the confirm click on the meeting amendment screen. It first checks that a reason was
 * typed, then opens the meeting room list for a result, passing the employee info, the form and
 * room ids and the origin type read from the activity's launch intent.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalverix.quarolor.oa.activity.AmendMeetingActivity;
import com.jalverix.quarolor.oa.activity.MeetingRoomListActivity;

public class AmendMeetingClickListener implements View.OnClickListener {

    private final AmendMeetingActivity activity;

    public AmendMeetingClickListener(AmendMeetingActivity amendMeetingActivity) {
        activity = amendMeetingActivity;
    }

    @Override
    public void onClick(View view) {
        String cause = AmendMeetingActivity.getCauseView(activity).getText().toString().trim();
        // A blank or whitespace-only reason shows a toast asking for the amendment reason and
        // stops here, so the room list opens only with a reason.
        if (TextUtils.isEmpty(cause)) {
            Toast.makeText(activity, "请输入修改会议原因", Toast.LENGTH_LONG).show();
            return;
        }
        // The result comes back to the activity under request code 11. A missing fromType extra
        // becomes 0.
        activity.startActivityForResult(MeetingRoomListActivity.createIntent( activity,
                AmendMeetingActivity.getEmployeeInfo(activity),
                activity.getIntent().getStringExtra("formId"),
                activity.getIntent().getStringExtra("roomId"),
                AmendMeetingActivity.getCauseView(activity).getText().toString().trim(),
                activity.getIntent().getIntExtra("fromType", 0),
                0),
                11);
    }

}
