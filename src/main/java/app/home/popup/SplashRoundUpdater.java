/*
 * Passes each frame's animated float to SplashRoundView.setProgress and invalidates the round view
 * so it redraws at that progress; an animator emitting non-Float values would fail the cast.
 */
package app.home.popup;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.view.SplashRoundView;

public class SplashRoundUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SplashRoundView roundView;

    public SplashRoundUpdater(SplashRoundView view) {
        this.roundView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        SplashRoundView.setProgress(roundView, (float) valueAnimator.getAnimatedValue());
        roundView.invalidate();
    }
}
