/*
 * On each animator frame, passes the animated float to AppRecommendView.setRotationAngle and
 * invalidates the view so it redraws at that angle; the animator must emit Float values or the
 * cast throws.
 */
package app.home.popup;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.view.AppRecommendView;

public class RecommendAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AppRecommendView recommendView;

    public RecommendAlphaUpdater(AppRecommendView view) {
        this.recommendView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppRecommendView.setRotationAngle(recommendView, (float) valueAnimator.getAnimatedValue());
        recommendView.invalidate();
    }
}
