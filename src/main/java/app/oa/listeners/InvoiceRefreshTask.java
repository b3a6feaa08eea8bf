/*
 * Runnable that loads the fragment's invoice data for a fixed position when run, so the load can
 * be scheduled rather than made at once.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

public class InvoiceRefreshTask implements Runnable {

    public final AdvInvoiceNewFragment fragment;
    public final int position;

    public InvoiceRefreshTask(AdvInvoiceNewFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        AdvInvoiceNewFragment.loadInvoiceDataFor(fragment, position);
    }
}
