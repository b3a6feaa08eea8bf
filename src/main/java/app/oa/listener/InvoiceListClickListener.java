/*
 * Debounced click listener that holds the activity's view binder and sends each accepted click
 * straight to the activity's onViewClicked with the view that was clicked.
 */
package app.oa.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.activity.InvoiceListActivity;
import com.jalverix.quarolor.oa.activity.InvoiceListActivity$$ViewBinder;

public class InvoiceListClickListener extends DebouncingOnClickListener {

    public final InvoiceListActivity$$ViewBinder binder;
    public final InvoiceListActivity activity;

    public InvoiceListClickListener(InvoiceListActivity$$ViewBinder binder, InvoiceListActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }


    /**
     * This is called by the DebouncingOnClickListener base class, which drops clicks that arrive
     * too close to the previous one.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
