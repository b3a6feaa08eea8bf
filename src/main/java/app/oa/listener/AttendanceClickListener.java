/*
 * Opens AttendanceTotalActivity from VacationCaseActivity with the activity's current month and
 * the formId and sponsorId extras of its launching intent. It also passes the activity's employee
 * info.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.AttendanceTotalActivity;
import com.jalverix.quarolor.oa.activity.VacationCaseActivity;

public class AttendanceClickListener implements View.OnClickListener {
    private final VacationCaseActivity activity;

    public AttendanceClickListener(VacationCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getStringExtra yields null for a missing extra, and that null is passed on as is.
        activity.startActivity(AttendanceTotalActivity.createIntent(activity, VacationCaseActivity.getMonth(activity), activity.getIntent().getStringExtra("formId"), activity.getIntent().getStringExtra("sponsorId"), VacationCaseActivity.getEmployeeInfo(activity)));
    }
}
