/*
 * Animation update callback that passes each animated float into the breathe view through
 * setProgress2, then invalidates the view so the next draw uses the new value.
 */
package app.ai.view.listener;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.ai.v.view.BreatheView;

public class BreatheAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BreatheView breatheView;

    public BreatheAlphaUpdateListener(BreatheView breatheView) {
        this.breatheView = breatheView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        BreatheView.setProgress2(breatheView, (((Float) animation.getAnimatedValue()).floatValue()));
        breatheView.invalidate();
    }
}
