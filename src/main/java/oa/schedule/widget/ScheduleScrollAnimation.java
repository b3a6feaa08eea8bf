/*
 * A 300 ms decelerating animation that slides the schedule layout by a fixed distance on every
 * frame, positive when opening and negative when closing.
 */
package oa.schedule.widget;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.jalverix.quarolor.oa.view.scheduleView.ScheduleLayout;

public class ScheduleScrollAnimation extends Animation {

    public ScheduleLayout layout;
    public ScheduleOpenState state;
    public float distance;

    public ScheduleScrollAnimation(ScheduleLayout layout, ScheduleOpenState state,
                                   float distance) {
        this.layout = layout;
        this.state = state;
        this.distance = distance;
        setDuration(300);
        setInterpolator(new DecelerateInterpolator(1.5f));
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        Log.d("zpp", "applyTransformation: " + distance);
        if (state == ScheduleOpenState.OPEN) {
            // The full distance is applied on each frame regardless of interpolatedTime, so the
            // total slide depends on how many frames run.
            layout.slideBy(distance);
        } else {
            layout.slideBy(-distance);
        }
    }
}
