/*
 * Applies each animated int as the layout's horizontal translation in pixels. The int cast
 * requires an int-valued animator.
 */
package app.widget.listeners;

import android.animation.ValueAnimator;

import com.zenratec.widget.DragRelativeLayout;

public class DragTranslationXListener implements ValueAnimator.AnimatorUpdateListener {

    private final DragRelativeLayout target;

    public DragTranslationXListener(final DragRelativeLayout target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animValue = (int) animation.getAnimatedValue();
        target.setTranslationX(animValue);
    }
}
