/*
 * Opens the profile screen of the employee attached to a meeting. It passes the employee id, the
 * type value 6 and the company id taken from the current employee info.
 */
package app.oa.listener;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;

public class MeetingDetailPersonClickListener implements View.OnClickListener{

    public final MeetingDetailActivity activity;

    public MeetingDetailPersonClickListener(MeetingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        // PersonInfoActivity reads the extras "empId", "type" and "cmpId". The key names must
        // match what it expects.
        intent.putExtra("empId", MeetingDetailActivity.getMeetingEmployeeId(activity));
        intent.putExtra("type", 6);
        intent.putExtra("cmpId", MeetingDetailActivity.getEmployeeInfo(activity).getCompanyId());
        activity.startActivity(intent);
    }
}
