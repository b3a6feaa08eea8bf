/*
 * A CountDownTimer that moves a wave's progress up from startProgress by progressStep. Each tick
 * sets start + step × elapsed / duration. For example, start 0.2, step 0.5, duration 1000 and 400
 * ms left give 0.2 + 0.5 × 600 / 1000 = 0.5. Finishing sets progress to 1, not to start + step,
 * and then calls the callback if one was given.
 */
package app.ui.widget;

import android.os.CountDownTimer;

import com.webank.facelight.ui.component.DynamicWave;

/**
 * 更改进度值的定时器
 */
public class WaveCallbackTimer extends CountDownTimer {

    public final int duration;
    public final DynamicWave wave;
    public final float startProgress;
    public final float progressStep;
    public final DynamicWave.FinishListener callback;

    public WaveCallbackTimer(DynamicWave wave, long millisInFuture, long countDownInterval, float startProgress,
                             float progressStep, int duration, DynamicWave.FinishListener callback) {
        super(millisInFuture, countDownInterval);
        this.wave = wave;
        this.startProgress = startProgress;
        this.progressStep = progressStep;
        this.duration = duration;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // elapsed is measured against duration, not millisInFuture, so the fraction reaches 1 at
        // the end only when the two are equal.
        wave.setProgress(startProgress + progressStep * (duration - millisUntilFinished) / duration);
    }

    @Override
    public void onFinish() {
        wave.setProgress(1f);
        if (callback != null)
            callback.onFinish();
    }
}
