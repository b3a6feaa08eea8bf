/*
 * Runnable that scrolls the fragment's list back to the first row and then starts a refresh, the
 * same way AdvInvoiceRefreshTask does.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceListFragment;

public class AdvInvoiceScrollTask implements Runnable {
    public final AdvInvoiceListFragment fragment;

    public AdvInvoiceScrollTask(AdvInvoiceListFragment advInvoiceListFragment) {
        this.fragment = advInvoiceListFragment;
    }

    @Override
    public void run() {
        // The list view may be null, and then only the scroll is skipped. The refresh still
        // starts.
        if (AdvInvoiceListFragment.listViewOf(this.fragment) != null) {
            AdvInvoiceListFragment.listViewOf(this.fragment).setSelection(0);
        }
        AdvInvoiceListFragment.refreshLayoutOf(this.fragment).autoRefresh(true);
        this.fragment.setRefreshing(true);
    }
}
