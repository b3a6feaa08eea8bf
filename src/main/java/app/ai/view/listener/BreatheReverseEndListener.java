/*
 * End listener that mirrors the cycle-end listener but starts the breathe view's second animator
 * while the touch flag is still 1. Used together on two animators, the pair would keep restarting
 * each other until the flag changes.
 */
package app.ai.view.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jalverix.quarolor.ai.v.view.BreatheView;

public class BreatheReverseEndListener extends AnimatorListenerAdapter {
    public final BreatheView breatheView;

    public BreatheReverseEndListener(BreatheView breatheView) {
        this.breatheView = breatheView;
    }

    /**
     * Adds nothing beyond the adapter.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The flag is read at end time, so a flag changed mid-animation stops the chain after this
        // pass.
        if (BreatheView.touchFlagOf(breatheView) == 1) {
            BreatheView.getAnimator2(breatheView).start();
        }
    }
}
