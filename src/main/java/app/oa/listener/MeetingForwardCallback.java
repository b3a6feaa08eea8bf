/*
 * Runs after a meeting forward completes and reloads the meeting detail through the activity's
 * presenter. It passes the form, company and employee ids, the "authflag" intent extra (false if
 * absent), the base activity's progress view and false.
 */
package app.oa.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;

import app.cache2.ForwardManager;

public class MeetingForwardCallback implements ForwardManager.ForwardCallback {

    public final MeetingForwardDialogListener listener;

    public MeetingForwardCallback(MeetingForwardDialogListener listener) {

        this.listener = listener;
    }

    @Override
    public void onComplete() {
        MeetingDetailActivity.getPresenter(listener.activity).
                loadDetail(listener.activity, MeetingDetailActivity.getFormId(listener.activity), MeetingDetailActivity.getCompanyId(listener.activity),
                        MeetingDetailActivity.getEmployeeId(listener.activity), listener.activity.getIntent().getBooleanExtra("authflag", false), ((BaseActivity) listener.activity).loddingProgress, false);
    }
}
