/*
 * Debounced click handler that passes the clicked view to the invoice detail fragment's goOnclick,
 * keeping the view binder and fragment it was built with.
 */
package app.oa.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.fragment.AdvanceInvoiceDetailFragment;
import com.jalverix.quarolor.oa.fragment.AdvanceInvoiceDetailFragment$$ViewBinder;

public class AdvanceInvoiceGoClickListener extends DebouncingOnClickListener {
    public final AdvanceInvoiceDetailFragment$$ViewBinder binder;
    public final AdvanceInvoiceDetailFragment fragment;

    public AdvanceInvoiceGoClickListener(AdvanceInvoiceDetailFragment$$ViewBinder binder,
                                  AdvanceInvoiceDetailFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Unlike the no-argument onClick route, this call hands the fragment the view that was
        // clicked.
        fragment.goOnclick(view);
    }
}
