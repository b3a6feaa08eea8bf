/*
 * Debounced Butter Knife click listener that forwards accepted clicks on its bound view to the
 * invoice detail activity's onClick.
 */
package app.oa.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.activity.InvoiceDetailActivity;
import com.jalverix.quarolor.oa.activity.InvoiceDetailActivity$$ViewBinder;

public class InvoiceDetailClickListener2 extends DebouncingOnClickListener {
    public final InvoiceDetailActivity activity;
    public final InvoiceDetailActivity$$ViewBinder binder;

    public InvoiceDetailClickListener2(InvoiceDetailActivity$$ViewBinder invoiceDetailActivity$$ViewBinder, InvoiceDetailActivity invoiceDetailActivity) {
        this.binder = invoiceDetailActivity$$ViewBinder;
        this.activity = invoiceDetailActivity;
    }

    /**
     * Invoked by the base class's onClick only when the shared debounce flag allows it, so rapid
     * repeat taps are dropped.
     */
    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
