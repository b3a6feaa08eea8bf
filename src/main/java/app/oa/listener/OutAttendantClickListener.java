/*
 * Opens the outside attendance record screen for the current period, then dismisses the sign-in
 * success dialog.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.OutAttendantAct;
import com.jalverix.quarolor.oa.activity.OutPRecordActivity;

public class OutAttendantClickListener implements View.OnClickListener {
    public final OutAttendantAct activity;

    public OutAttendantClickListener(final OutAttendantAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The current time is formatted with the activity's simpleDateFormat and parsed as an int.
        // That pattern must produce digits only, or parseInt throws NumberFormatException before
        // the dialog is dismissed.
        activity.startActivity(OutPRecordActivity.createIntent(activity, Integer.parseInt(activity.simpleDateFormat.format(System.currentTimeMillis()))));
        OutAttendantAct.getSignSuccessDialog(activity).dismiss();
    }
}
