/*
 * Animation update callback that feeds each animated float into the wave view through setPhase,
 * then invalidates the view so it redraws at the new phase.
 */
package app.ai.view.listener;

import android.animation.ValueAnimator;

import com.jalverix.quarolor.ai.v.view.WaveView;

public class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WaveView waveView;

    public WaveUpdateListener(WaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        WaveView.setPhase(waveView, (((Float) animation.getAnimatedValue()).floatValue()));
        waveView.invalidate();
    }
}
