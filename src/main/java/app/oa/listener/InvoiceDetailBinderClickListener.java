/*
 * Butter Knife debounced click listener for the invoice detail screen; each click that passes the
 * debounce goes to the activity's onClick.
 */
package app.oa.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.activity.InvoiceDetailActivity;
import com.jalverix.quarolor.oa.activity.InvoiceDetailActivity$$ViewBinder;

public class InvoiceDetailBinderClickListener extends DebouncingOnClickListener {
    public final InvoiceDetailActivity activity;
    public final InvoiceDetailActivity$$ViewBinder binder;

    public InvoiceDetailBinderClickListener(InvoiceDetailActivity$$ViewBinder invoiceDetailActivity$$ViewBinder, InvoiceDetailActivity invoiceDetailActivity) {
        this.binder = invoiceDetailActivity$$ViewBinder;
        this.activity = invoiceDetailActivity;
    }

    /**
     * DebouncingOnClickListener.onClick calls this only while it is enabled, and ignores clicks
     * until it re-enables itself on the main thread.
     */
    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
