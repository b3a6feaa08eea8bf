/*
 * Click handler that hides the schedule screen's guide layout. ScheduleToggleListener is the one
 * that shows it.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.ScheduleActivity;

public class ScheduleHideListener implements View.OnClickListener {
    public final ScheduleActivity activity;

    public ScheduleHideListener(ScheduleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ScheduleActivity.getGuideLayout(activity).setVisibility(View.GONE);
    }
}
