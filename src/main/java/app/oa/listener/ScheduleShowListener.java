/*
 * Click handler that scrolls the schedule screen's schedule layout to today. It changes no view
 * visibility and starts no data load.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.ScheduleActivity;

public class ScheduleShowListener implements View.OnClickListener {
    public final ScheduleActivity activity;

    public ScheduleShowListener(ScheduleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ScheduleActivity.getScheduleLayout(activity).scrollToToday();
    }
}
