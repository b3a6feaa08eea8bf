/*
 * Turns vertical drag gestures into slides of the schedule layout by the scroll's y distance.
 */
package oa.schedule.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalverix.quarolor.oa.view.scheduleView.ScheduleLayout;

public class ScheduleGestureListener extends GestureDetector.SimpleOnGestureListener {
    public ScheduleLayout layout;

    public ScheduleGestureListener(ScheduleLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The down event must be claimed for the detector to deliver the later scroll events.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        layout.slideBy(distanceY);
        return true;
    }
}
