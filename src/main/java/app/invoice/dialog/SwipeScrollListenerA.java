/*
 * On each frame of a running ValueAnimator, scrolls the stored SwipeMenuLayout horizontally to the
 * animated value and keeps the vertical scroll at zero.
 */
package app.invoice.dialog;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.oa.view.SwipeMenuLayout;

/** Scrolls the SwipeMenuLayout horizontally to the animated value. */
public class SwipeScrollListenerA implements ValueAnimator.AnimatorUpdateListener {

    public final SwipeMenuLayout layout;

    public SwipeScrollListenerA(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, for example from ValueAnimator.ofInt. Any
        // other value type throws ClassCastException here.
        int mScrollValue = (Integer) valueAnimator.getAnimatedValue();
        layout.scrollTo(mScrollValue, 0);

    }
}
