/*
 * Opens LeaveTypeActivity for the "加班" type with the activity's year, the launching intent's
 * sponsorId extra and the employee info. It does so only when getFormId's value is neither empty
 * nor the text "0小时"; otherwise the tap does nothing.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.activity.LeaveTypeActivity;
import com.jalverix.quarolor.oa.activity.VacationCaseActivity;

public class OverworkClickListener implements View.OnClickListener {

    private final VacationCaseActivity activity;

    public OverworkClickListener(VacationCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(VacationCaseActivity.getFormId(activity)) && !"0小时".equals(VacationCaseActivity.getFormId(activity))) {
            activity.startActivity(LeaveTypeActivity.createIntent(activity, "加班", "", VacationCaseActivity.getYear(activity), activity.getIntent().getStringExtra("sponsorId"), VacationCaseActivity.getEmployeeInfo(activity)));
        }
    }
}
