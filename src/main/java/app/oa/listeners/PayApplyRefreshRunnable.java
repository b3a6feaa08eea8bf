/*
 * When run, calls the fragment's pay-info notify accessor, so that refresh can be posted or
 * delayed as a Runnable.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

public class PayApplyRefreshRunnable implements Runnable {

    public final PayApplyFragment payApplyFragment;

    public PayApplyRefreshRunnable(PayApplyFragment payApplyFragment) {
        this.payApplyFragment = payApplyFragment;
    }

    @Override
    public void run() {
        PayApplyFragment.accessNotifyPayInfo(payApplyFragment);
    }
}
