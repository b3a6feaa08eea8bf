/*
 * Runnable that runs the fragment's opposite-company query for a fixed position, so the query can
 * be scheduled rather than run at once.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

public class PayApplyRefreshTask implements Runnable {

    public final PayApplyFragment fragment;
    public final int position;

    public PayApplyRefreshTask(PayApplyFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        PayApplyFragment.accessQueryOppositeCompany(fragment, position);
    }
}
