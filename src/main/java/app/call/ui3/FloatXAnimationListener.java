/*
 * Per-frame listener for the floating call window's horizontal snap. Each frame writes the
 * animated integer into the window's layout x and pushes it through
 * FloatingCallWindow.updateLayout.
 */
package app.call.ui3;

import android.animation.ValueAnimator;
import android.view.View;

public class FloatXAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final FloatingCallWindow owner;
    public final View view;

    public FloatXAnimationListener(FloatingCallWindow owner, View view) {
        this.owner = owner;
        this.view = view;
    }
    public void onAnimationUpdate(ValueAnimator animation) {
        FloatingCallWindow.getLayoutParams(owner).x = (Integer) animation.getAnimatedValue();
        FloatingCallWindow.updateLayout(owner, view, FloatingCallWindow.getLayoutParams(owner));
        // Resetting targetX to -1 on arrival means no horizontal snap is pending until onTouch
        // picks a new target.
        if (FloatingCallWindow.getLayoutParams(owner).x == owner.targetX) {
            owner.targetX = -1;
        }

    }
}
