/*
 * Runnable that starts the fragment's refresh: it triggers the refresh layout's auto refresh, then
 * marks the fragment as refreshing.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceListFragment;

public class AdvInvoiceRefreshTask implements Runnable {
    public final AdvInvoiceListFragment fragment;

    public AdvInvoiceRefreshTask(AdvInvoiceListFragment advInvoiceListFragment) {
        this.fragment = advInvoiceListFragment;
    }

    @Override
    public void run() {
        AdvInvoiceListFragment.refreshLayoutOf(this.fragment).autoRefresh(true);
        this.fragment.setRefreshing(true);
    }
}
