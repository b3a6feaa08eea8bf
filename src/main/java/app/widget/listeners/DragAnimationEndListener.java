/*
 * Animator listener for a DragRelativeLayout. It makes the view fully opaque when an animation
 * starts. When the animation ends, it turns STATE_IN into STATE_NORMAL and reports the resulting
 * state to the transform listener, if one is set.
 */
package app.widget.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zenratec.widget.DragRelativeLayout;

public class DragAnimationEndListener extends AnimatorListenerAdapter {

    private final DragRelativeLayout target;

    public DragAnimationEndListener(final DragRelativeLayout target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        target.setAlpha(1);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only STATE_IN is changed; any other state is reported as it stands.
        if (DragRelativeLayout.getState(target) == DragRelativeLayout.DragState.STATE_IN) {
            DragRelativeLayout.setState(target, DragRelativeLayout.DragState.STATE_NORMAL);
        }
        // The state is read again after the possible reset, so in the STATE_IN case the listener
        // receives STATE_NORMAL.
        if (DragRelativeLayout.getOnTransformListener(target) != null) {
            DragRelativeLayout.getOnTransformListener(target).onStateChanged(DragRelativeLayout.getState(target));
        }
    }
}
