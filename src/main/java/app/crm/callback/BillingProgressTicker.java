/*
 * Runnable that writes the current wall-clock time as HH:mm:ss into the billing-progress status
 * view, then posts the screen's progress runnable on the shared base-activity handler to run one
 * second later.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmOpenBillingProgress;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.util.DateUtils;

public class BillingProgressTicker implements Runnable {

    public final CrmOpenBillingProgress progress;

    /**
     * {@link BillingProgressTicker} 的构造子
     *
     * @param progress
     */
    public BillingProgressTicker(CrmOpenBillingProgress progress) {
        this.progress = progress;
    }

    @Override
    public void run() {
        CrmOpenBillingProgress.getStateTimeView(progress).setText(DateUtils.formatTime(System.currentTimeMillis(), "HH:mm:ss"));
        // Each run schedules the next one, so the clock updates about once a second until that
        // runnable is removed from mHandler.
        BaseActivity.mHandler.postDelayed(CrmOpenBillingProgress.getProgressRunnable(progress), 1000L);
    }
}
