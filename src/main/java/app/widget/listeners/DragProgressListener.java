/*
 * Forwards each animated alpha value to the layout's alpha-change listener, if one is set.
 */
package app.widget.listeners;

import android.animation.ValueAnimator;

import com.zenratec.widget.DragRelativeLayout;

public class DragProgressListener implements ValueAnimator.AnimatorUpdateListener {

    private final DragRelativeLayout target;

    public DragProgressListener(final DragRelativeLayout target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (DragRelativeLayout.getAlphaChangeListener(target) != null) {
            // The cast requires an int-valued animator. Otherwise it throws, but only when a
            // listener is present.
            int alphaValue = (int) animation.getAnimatedValue();
            DragRelativeLayout.getAlphaChangeListener(target).onAlphaChanged(alphaValue);
        }
    }
}
