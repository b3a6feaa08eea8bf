/*
 * Tells the schedule layout when an animation ends, passing along whether that animation was
 * opening it; start and repeat events are ignored.
 */
package oa.schedule.widget;

import android.view.animation.Animation;

import com.jalverix.quarolor.oa.view.scheduleView.ScheduleLayout;

public class AnimationEndListener implements Animation.AnimationListener {
    public final ScheduleLayout layout;
    /**
     * True when the watched animation opens the layout; handed unchanged to onAnimationFinished.
     */
    public final boolean open;

    public AnimationEndListener(ScheduleLayout layout, boolean open) {
        this.layout = layout;
        this.open = open;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ScheduleLayout.onAnimationFinished(this.layout, open);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
