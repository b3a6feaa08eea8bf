/*
 * Stand-in for the face camera SDK's CountDownTimer2 (face.sdk.app.common, a renamed vendor
 * package, not served anywhere): a count-down that hands on to android.os.CountDownTimer.
 */
package face.sdk.app.common;

import android.os.CountDownTimer;

public abstract class CountDownTimer2 {
    private final CountDownTimer timer;

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTimer2.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountDownTimer2.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public CountDownTimer2 start() {
        timer.start();
        return this;
    }

    public void cancel() {
        timer.cancel();
    }
}
