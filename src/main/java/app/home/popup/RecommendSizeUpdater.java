/*
 * Hands each animated float to AppRecommendView.setScaleValue and invalidates the view so its next
 * draw uses the new scale; the animator must produce Float values, such as one built with ofFloat.
 */
package app.home.popup;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.view.AppRecommendView;

public class RecommendSizeUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AppRecommendView recommendView;

    public RecommendSizeUpdater(AppRecommendView view) {
        this.recommendView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppRecommendView.setScaleValue(recommendView, (float) valueAnimator.getAnimatedValue());
        recommendView.invalidate();
    }
}
