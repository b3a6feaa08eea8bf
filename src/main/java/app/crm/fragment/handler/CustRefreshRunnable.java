/*
 * Starts the customer page's refresh when run, so a refresh can be posted or scheduled as a
 * Runnable.
 */
package app.crm.fragment.handler;

import com.jalverix.quarolor.crm.fragment.CustPageFragment;

public class CustRefreshRunnable implements Runnable {
    public final CustPageFragment fragment;

    public CustRefreshRunnable(CustPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh(true, 200);
    }
}
