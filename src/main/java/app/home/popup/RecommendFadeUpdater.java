/*
 * Each frame's animated value is cast to float, handed to AppRecommendView.setRotationAngle and
 * followed by invalidate so the new angle is drawn; an animator emitting integers would fail the
 * cast.
 */
package app.home.popup;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.view.AppRecommendView;

public class RecommendFadeUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AppRecommendView recommendView;

    public RecommendFadeUpdater(AppRecommendView view) {
        this.recommendView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppRecommendView.setRotationAngle(recommendView, (float) valueAnimator.getAnimatedValue());
        recommendView.invalidate();
    }
}
