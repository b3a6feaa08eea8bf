/*
 * Forwards clicks on InvoiceSearchActivity's bound views to its onViewClicked method. Extending
 * DebouncingOnClickListener drops a click that arrives before the debounce resets, so rapid taps
 * run the handler once.
 */
package app.oa.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.activity.InvoiceSearchActivity;
import com.jalverix.quarolor.oa.activity.InvoiceSearchActivity$$ViewBinder;

public class InvoiceSearchClickListener extends DebouncingOnClickListener {
    public final InvoiceSearchActivity$$ViewBinder binder;
    public final InvoiceSearchActivity activity;

    public InvoiceSearchClickListener(InvoiceSearchActivity$$ViewBinder binder, InvoiceSearchActivity invoiceSearchActivity) {
        this.binder = binder;
        this.activity = invoiceSearchActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
