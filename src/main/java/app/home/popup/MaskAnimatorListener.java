/*
 * Drives the mask view's animFraction across one animator run: it is reset to zero on start and
 * snapped to endFraction when the run ends or is cancelled.
 */
package app.home.popup;

import android.animation.Animator;

import com.jalverix.quarolor.view.MaskGuideView;

public class MaskAnimatorListener implements Animator.AnimatorListener {
    public final MaskGuideView maskView;

    public MaskAnimatorListener(MaskGuideView view) {
        this.maskView = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        maskView.animFraction = 0f;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        maskView.animFraction = maskView.endFraction;
        // Only a normal end chains into hideAnimator; a cancelled run stops at endFraction without
        // starting the hide.
        maskView.hideAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        maskView.animFraction = maskView.endFraction;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
