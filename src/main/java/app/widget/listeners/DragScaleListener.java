/*
 * Applies each animated float to both the X and Y scale, so the layout always scales uniformly;
 * the animator must produce Float values.
 */
package app.widget.listeners;

import android.animation.ValueAnimator;

import com.zenratec.widget.DragRelativeLayout;

public class DragScaleListener implements ValueAnimator.AnimatorUpdateListener {

    private final DragRelativeLayout target;

    public DragScaleListener(DragRelativeLayout target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scaleValue = (float) animation.getAnimatedValue();
        target.setScaleX(scaleValue);
        target.setScaleY(scaleValue);
    }
}
