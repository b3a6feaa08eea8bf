/*
 * Tracks one icon animation run on the splash icon view: finished is set true at start and back to
 * false at end, after which the optional finishListener is notified.
 */
package app.home.popup;

import android.animation.Animator;

import com.jalverix.quarolor.view.SplashIconView;

public class SplashAnimatorListener implements Animator.AnimatorListener {
    public final SplashIconView iconView;

    public SplashAnimatorListener(SplashIconView view) {
        this.iconView = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        iconView.finished = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        iconView.finished = false;
        if (iconView.finishListener != null) {
            iconView.finishListener.onFinish();
        }
    }

    /**
     * A cancelled run leaves finished true and notifies nobody.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
