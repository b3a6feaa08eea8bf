/*
 * A CountDownTimer that raises a wave's progress from 0 to progress. Each tick sets progress ×
 * elapsed / duration. For example, 0.8 with a duration of 2000 and 500 ms left gives 0.8 × 1500 /
 * 2000 = 0.6. Finishing sets progress exactly, without any tick rounding.
 */
package app.ui.widget;

import android.os.CountDownTimer;

import com.webank.facelight.ui.component.DynamicWave;

/**
 * 更改进度值的定时器
 */
public class WaveCountDown extends CountDownTimer {

    public final int duration;
    public final float progress;
    public final DynamicWave wave;

    public WaveCountDown(DynamicWave wave, long millisInFuture, long countDownInterval, float progress,int duration) {
        super(millisInFuture, countDownInterval);
        this.wave = wave;
        this.progress = progress;
        this.duration = duration;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        wave.setProgress(progress * (duration - millisUntilFinished) / duration);
    }

    @Override
    public void onFinish() {
        wave.setProgress(progress);
    }
}
