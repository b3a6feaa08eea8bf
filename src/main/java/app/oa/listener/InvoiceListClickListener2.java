/*
 * Forwards clicks from views bound by the invoice list's view binder to the activity's
 * onViewClicked handler. ButterKnife's debouncing base class drops a second tap that arrives
 * before its re-enable step runs on the main thread.
 */
package app.oa.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.activity.InvoiceListActivity;
import com.jalverix.quarolor.oa.activity.InvoiceListActivity$$ViewBinder;

public class InvoiceListClickListener2 extends DebouncingOnClickListener {
    private final InvoiceListActivity$$ViewBinder binder;
    private final InvoiceListActivity activity;

    public InvoiceListClickListener2(InvoiceListActivity$$ViewBinder invoiceListActivity$$ViewBinder, InvoiceListActivity activity) {
        binder = invoiceListActivity$$ViewBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
