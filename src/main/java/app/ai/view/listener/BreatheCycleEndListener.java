/*
 * End listener that chains the breathe animation. When the animator it is attached to finishes and
 * the view's touch flag is 1, it starts the view's first animator; otherwise the chain stops.
 */
package app.ai.view.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jalverix.quarolor.ai.v.view.BreatheView;

public class BreatheCycleEndListener extends AnimatorListenerAdapter {
    public final BreatheView breatheView;

    public BreatheCycleEndListener(BreatheView breatheView) {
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
        // The flag is read only when the animation ends, so a flag change during a run stops the
        // chain after the current pass.
        if (BreatheView.touchFlagOf(breatheView) == 1) {
            BreatheView.getAnimator1(breatheView).start();
        }
    }
}
