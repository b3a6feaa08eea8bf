/*
 * Applies one vertical snap animation to a FloatingWindow. Each frame writes the value into the
 * shared layout parameters and pushes a layout update.
 */
package app.call.ui3;

import android.animation.ValueAnimator;
import android.view.View;

public class SnapYListener implements ValueAnimator.AnimatorUpdateListener {

    public final FloatingWindow owner;
    public final View view;

    public SnapYListener(FloatingWindow owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        FloatingWindow.getLayoutParams(owner).y = (Integer) animation.getAnimatedValue();
        FloatingWindow.applyLayout(owner, view, FloatingWindow.getLayoutParams(owner));
        // Resetting snapY to -1 marks that no vertical snap is pending, so the next release starts
        // fresh.
        if (FloatingWindow.getLayoutParams(owner).y == owner.snapY) {
            owner.snapY = -1;
        }
    }
}
