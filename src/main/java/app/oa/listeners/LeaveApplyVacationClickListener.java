package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.VacationCaseActivity;
import com.jalverix.quarolor.oa.fragment.LeaveApplyFragment;

/**
 * "查看假期余额": opens the applicant's holiday balance for the current year.
 */
public class LeaveApplyVacationClickListener implements View.OnClickListener {
    public final LeaveApplyFragment fragment;

    public LeaveApplyVacationClickListener(LeaveApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(VacationCaseActivity.createIntent(fragment.getActivity(), fragment.employeeInfo, System.currentTimeMillis()));
    }
}
