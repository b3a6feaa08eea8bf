/*
 * Runnable that requests the tax rate for a value at a stored row and column of the invoice
 * fragment. All arguments are captured at construction, so the request can be deferred.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

public class InvoiceRowTask implements Runnable {

    public final AdvInvoiceNewFragment fragment;
    public final String value;
    public final int row;
    public final int column;

    public InvoiceRowTask(AdvInvoiceNewFragment fragment, String value, int row, int column) {
        this.fragment = fragment;
        this.value = value;
        this.row = row;
        this.column = column;
    }

    @Override
    public void run() {
        AdvInvoiceNewFragment.requestTaxRateFor(fragment, value, row, column);
    }
}
