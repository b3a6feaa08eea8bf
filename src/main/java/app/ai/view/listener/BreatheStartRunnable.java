/*
 * Runnable that starts the breathe view's second animator on whichever thread runs it, so the
 * start can be posted and deferred.
 */
package app.ai.view.listener;

import com.jalverix.quarolor.ai.v.view.BreatheView;

public class BreatheStartRunnable implements Runnable {
    public final BreatheView breatheView;

    public BreatheStartRunnable(BreatheView breatheView) {
        this.breatheView = breatheView;
    }

    @Override
    public void run() {
        BreatheView.getAnimator2(breatheView).start();
    }
}
