/*
 * Opens the meeting detail screen when the conference result view is clicked. It passes on the
 * activity's "cId" intent extra, its detail extra, and an employee bean built from the user
 * currently stored in login preferences.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.ConferenceOrderResultActivity;
import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import app.prefs.LoginPrefs;

public class ConferenceDetailClickListener implements View.OnClickListener {
    public final ConferenceOrderResultActivity activity;

    public ConferenceDetailClickListener(ConferenceOrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The employee bean is created fresh from login preferences on each click, so it reflects
        // whoever is logged in at that moment.
        activity.startActivity(MeetingDetailActivity.createIntent(activity, activity.getIntent().getStringExtra("cId"), ConferenceOrderResultActivity.getDetailExtra(activity),
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(ConferenceOrderResultActivity.getContext(activity)))));
    }
}
