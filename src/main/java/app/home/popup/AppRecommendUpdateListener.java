/*
 * Redraws the recommend view as its animation runs: each frame's value is written to the view's
 * scale and the view is invalidated. The animator must produce Float values.
 */
package app.home.popup;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.view.AppRecommendView;

/**
 * The view is fixed at construction, so one listener instance drives a single view.
 */
public class AppRecommendUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppRecommendView view;

    public AppRecommendUpdateListener(AppRecommendView view) {
        this.view = view;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        AppRecommendView.setScaleValue(view, (float) animation.getAnimatedValue());
        view.invalidate();
    }
}
