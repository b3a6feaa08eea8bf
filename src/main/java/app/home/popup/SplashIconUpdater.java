/*
 * Pushes each animated float into the splash icon view through SplashIconView.setProgress and
 * invalidates it so the next draw shows that progress; the animator must emit Float values.
 */
package app.home.popup;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.view.SplashIconView;

public class SplashIconUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SplashIconView iconView;

    public SplashIconUpdater(SplashIconView view) {
        this.iconView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        SplashIconView.setProgress(iconView, (float) valueAnimator.getAnimatedValue());
        iconView.invalidate();
    }
}
