/*
 * Close-button listener for the meeting summary screen that hides the soft keyboard and then
 * finishes the activity.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MeetingSummaryActivity;
import app.util2.AppUtils;

public class MeetingSummaryCloseListener implements View.OnClickListener {

    public final MeetingSummaryActivity activity;

    public MeetingSummaryCloseListener(MeetingSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before finishing, so it does not stay open over the previous
        // screen.
        AppUtils.hideKeyboard(activity);
        activity.finish();
    }
}
