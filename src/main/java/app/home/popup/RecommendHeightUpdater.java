/*
 * Applies each frame's animated value as an integer alpha through AppRecommendView.setAlphaValue,
 * then invalidates the view to redraw; the animator must emit Integer values, such as one built
 * with ofInt, or the cast throws.
 */
package app.home.popup;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.view.AppRecommendView;

public class RecommendHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AppRecommendView recommendView;

    public RecommendHeightUpdater(AppRecommendView view) {
        this.recommendView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppRecommendView.setAlphaValue(recommendView, (int) valueAnimator.getAnimatedValue());
        recommendView.invalidate();
    }
}
