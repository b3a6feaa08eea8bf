/*
 * Animation update callback that writes each animated float into the breathe view through
 * setProgress1, then invalidates the view so it redraws with that value.
 */
package app.ai.view.listener;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.ai.v.view.BreatheView;

public class BreatheScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BreatheView breatheView;

    public BreatheScaleUpdateListener(BreatheView breatheView) {
        this.breatheView = breatheView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        BreatheView.setProgress1(breatheView, (((Float) animation.getAnimatedValue()).floatValue()));
        breatheView.invalidate();
    }
}
