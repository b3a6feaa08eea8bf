/*
 * On each animation frame, copies six named animated values into the layout's current-state object
 * and then requests a redraw.
 */
package app.widget.listeners;

import android.animation.ValueAnimator;

import com.zenratec.widget.DragRelativeLayout;

public class DragAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final DragRelativeLayout target;

    public DragAnimationUpdateListener(final DragRelativeLayout target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The names must match the property holders on the animator. getAnimatedValue returns null
        // for an unknown name, and unboxing that null throws. "animAlpha" must be an Integer and
        // the other five must be Floats, or the cast throws.
        DragRelativeLayout.getCurrentState(target).alpha = (Integer) animation.getAnimatedValue("animAlpha");
        DragRelativeLayout.getCurrentState(target).scale = (Float) animation.getAnimatedValue("animScale");
        DragRelativeLayout.getCurrentState(target).left = (Float) animation.getAnimatedValue("animLeft");
        DragRelativeLayout.getCurrentState(target).top = (Float) animation.getAnimatedValue("animTop");
        DragRelativeLayout.getCurrentState(target).width = (Float) animation.getAnimatedValue("animWidth");
        DragRelativeLayout.getCurrentState(target).height = (Float) animation.getAnimatedValue("animHeight");
        // Invalidating after all six fields are written means the next draw sees one consistent
        // frame.
        target.invalidate();
    }
}
