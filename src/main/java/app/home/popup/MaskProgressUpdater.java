/*
 * Feeds each animated float into the mask view's fadeFraction, which is separate from
 * animFraction, then invalidates so the view redraws with it; the values must be Floats.
 */
package app.home.popup;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.view.MaskGuideView;

public class MaskProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final MaskGuideView maskView;

    public MaskProgressUpdater(MaskGuideView view) {
        this.maskView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        maskView.fadeFraction = (float) valueAnimator.getAnimatedValue();
        maskView.invalidate();
    }
}
