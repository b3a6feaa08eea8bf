/*
 * Copies each animated float into the mask view's animFraction and invalidates the view so the
 * next draw uses it; the animator must emit Float values or the cast throws.
 */
package app.home.popup;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.view.MaskGuideView;

public class MaskAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final MaskGuideView maskView;

    public MaskAnimationUpdater(MaskGuideView view) {
        this.maskView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        maskView.animFraction = (float) valueAnimator.getAnimatedValue();
        maskView.invalidate();
    }
}
