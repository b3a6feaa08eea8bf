/*
 * On click, opens the field-work record screen for the current moment. The moment is formatted
 * with the activity's simpleDateFormat and passed on as an int.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.OutAttendantAct;
import com.jalverix.quarolor.oa.activity.OutPRecordActivity;

public class OutAttendantRecordClickListener implements View.OnClickListener {
    public final OutAttendantAct activity;

    public OutAttendantRecordClickListener(OutAttendantAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The formatted text must be all digits and fit in an int, otherwise parseInt throws and
        // the screen does not open.
        activity.startActivity(OutPRecordActivity.createIntent(activity,
                Integer.parseInt(activity.simpleDateFormat.format(Long.valueOf(System.currentTimeMillis())))));
    }
}
