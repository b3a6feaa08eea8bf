/*
 * Watchdog tick for the breathe view while its touch flag is 1. Once at least 30000 ms have passed
 * since the view's start time, it dispatches a synthetic ACTION_UP to the view; otherwise it
 * schedules another tick through postTick.
 */
package app.ai.view.listener;

import android.view.MotionEvent;

import com.jalverix.quarolor.ai.v.view.BreatheView;

public class BreatheIdleRunnable implements Runnable {
    public final BreatheView breatheView;

    public BreatheIdleRunnable(BreatheView breatheView) {
        this.breatheView = breatheView;
    }

    @Override
    public void run() {
        // If the flag is not 1, the tick neither dispatches nor reposts, which ends the loop.
        if (BreatheView.touchFlagOf(breatheView) == 1) {
            long now = System.currentTimeMillis();
            // After 30 seconds of being pressed, simulate the finger being lifted
            if (now - BreatheView.getStartTime(breatheView) >= 30000) {
                // For example, with a start time of 1000 and now at 31000, the difference is
                // 30000, which meets the limit. The pooled event carries coordinates (1,1) and is
                // recycled once dispatch returns.
                MotionEvent ev = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0);
                breatheView.dispatchTouchEvent(ev);
                ev.recycle();
            } else {
                BreatheView.postTick(breatheView);
            }
        }
    }
}
