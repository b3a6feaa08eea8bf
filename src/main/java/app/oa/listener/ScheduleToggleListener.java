/*
 * Click handler that swaps the schedule guides: it hides the second guide layout and shows the
 * first one, which ScheduleHideListener hides on a later click.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.ScheduleActivity;

public class ScheduleToggleListener implements View.OnClickListener {
    public final ScheduleActivity activity;

    public ScheduleToggleListener(ScheduleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ScheduleActivity.getGuideSecondLayout(activity).setVisibility(View.GONE);
        ScheduleActivity.getGuideLayout(activity).setVisibility(View.VISIBLE);
    }
}
