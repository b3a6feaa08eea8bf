/*
 * Per-frame listener for the floating call window's vertical snap. Each frame writes the animated
 * integer into the window's layout y and pushes it through FloatingCallWindow.updateLayout.
 */
package app.call.ui3;

import android.animation.ValueAnimator;
import android.view.View;

public class FloatYAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final FloatingCallWindow owner;
    public final View view;

    public FloatYAnimationListener(FloatingCallWindow owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        FloatingCallWindow.getLayoutParams(owner).y = (Integer) animation.getAnimatedValue();
        FloatingCallWindow.updateLayout(owner, view, FloatingCallWindow.getLayoutParams(owner));
        // Resetting targetY to -1 on arrival means no vertical snap is pending until onTouch picks
        // a new target.
        if (FloatingCallWindow.getLayoutParams(owner).y == owner.targetY) {
            owner.targetY = -1;
        }
    }
}
