/*
 * Hands the week calendar's page start and end times to the page-start listener the layout holds
 * at the time of each call.
 */
package oa.schedule.widget;

import com.jalverix.quarolor.oa.view.scheduleView.ScheduleLayout;

public class WeekStartTimeForwarder implements PageStartTimeListener {
    public final ScheduleLayout layout;

    public WeekStartTimeForwarder(ScheduleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageStartTime(String startTime, String endTime) {
        ScheduleLayout.getPageStartTimeListener(this.layout).onPageStartTime(startTime, endTime);
    }
}
