/*
 * Casts each frame's animated value to int, stores it with AppRecommendView.setAlphaValue and
 * invalidates the view so the new alpha is drawn; a float-valued animator would break the cast.
 */
package app.home.popup;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.view.AppRecommendView;

public class RecommendOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AppRecommendView recommendView;

    public RecommendOffsetUpdater(AppRecommendView view) {
        this.recommendView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppRecommendView.setAlphaValue(recommendView, (int) valueAnimator.getAnimatedValue());
        recommendView.invalidate();
    }
}
