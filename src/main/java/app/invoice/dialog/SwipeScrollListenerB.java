/*
 * On each frame of a running ValueAnimator, scrolls the stored SwipeMenuLayout horizontally to the
 * animated value, with the vertical scroll fixed at zero.
 */
package app.invoice.dialog;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.oa.view.SwipeMenuLayout;

/** Scrolls the SwipeMenuLayout horizontally to the animated value. */
public class SwipeScrollListenerB implements ValueAnimator.AnimatorUpdateListener {

    public final SwipeMenuLayout layout;

    public SwipeScrollListenerB(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator that produces Integer values, such as one from
        // ValueAnimator.ofInt. Float values would throw ClassCastException.
        layout.scrollTo((Integer) valueAnimator.getAnimatedValue(), 0);
    }
}
