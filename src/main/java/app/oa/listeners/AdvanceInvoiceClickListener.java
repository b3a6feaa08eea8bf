/*
 * Debounced click handler that forwards a click to the invoice detail fragment's no-argument
 * onClick, keeping the view binder and fragment it was built with.
 */
package app.oa.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.fragment.AdvanceInvoiceDetailFragment;
import com.jalverix.quarolor.oa.fragment.AdvanceInvoiceDetailFragment$$ViewBinder;

public class AdvanceInvoiceClickListener extends DebouncingOnClickListener {
    public final AdvanceInvoiceDetailFragment$$ViewBinder binder;
    public final AdvanceInvoiceDetailFragment fragment;

    public AdvanceInvoiceClickListener(AdvanceInvoiceDetailFragment$$ViewBinder binder,
                                AdvanceInvoiceDetailFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * DebouncingOnClickListener passes a click to this method only when it is not a rapid repeat
     * of the previous one.
     */
    @Override
    public void doClick(View view) {
        // The clicked view is not passed on, because the fragment's handler takes no arguments.
        fragment.onClick();
    }
}
