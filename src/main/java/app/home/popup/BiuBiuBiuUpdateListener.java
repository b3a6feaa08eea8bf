/*
 * Redraws the BiuBiuBiu view as its animation runs: each frame's value becomes the view's
 * progress, then the view is invalidated. The animator must produce Float values.
 */
package app.home.popup;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.view.BiuBiuBiuView;

/**
 * The view is fixed at construction, so one listener drives only that view.
 */
public class BiuBiuBiuUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BiuBiuBiuView view;

    public BiuBiuBiuUpdateListener(BiuBiuBiuView view) {
        this.view = view;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        BiuBiuBiuView.setAnimProgress(view, (float) animation.getAnimatedValue());
        view.invalidate();
    }
}
