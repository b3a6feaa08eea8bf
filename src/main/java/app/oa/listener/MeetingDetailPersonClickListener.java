package app.oa.listener;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;

/**
 * Opens the person info screen for the meeting's employee.
 */
public class MeetingDetailPersonClickListener implements View.OnClickListener{

    public final MeetingDetailActivity activity;

    public MeetingDetailPersonClickListener(MeetingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent(activity, PersonInfoActivity.class);
        intent2.putExtra("empId", MeetingDetailActivity.getMeetingEmployeeId(activity));
        intent2.putExtra("type", 6);
        intent2.putExtra("cmpId", MeetingDetailActivity.getEmployeeInfo(activity).getCompanyId());
        activity.startActivity(intent2);
    }
}
