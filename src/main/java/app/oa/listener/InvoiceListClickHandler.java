/*
 * Debounced click listener, built with the activity's view binder, that passes each click it
 * accepts to the activity's onViewClicked along with the clicked view.
 */
package app.oa.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.activity.InvoiceListActivity;
import com.jalverix.quarolor.oa.activity.InvoiceListActivity$$ViewBinder;

public class InvoiceListClickHandler extends DebouncingOnClickListener {

    public final InvoiceListActivity$$ViewBinder binder;
    public final InvoiceListActivity activity;

    public InvoiceListClickHandler(InvoiceListActivity$$ViewBinder binder, InvoiceListActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }


    /**
     * DebouncingOnClickListener calls doClick only for clicks that its debounce lets through, so a
     * burst of fast taps reaches onViewClicked once.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
