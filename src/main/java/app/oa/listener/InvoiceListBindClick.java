/*
 * Forwards a click to InvoiceListActivity.onViewClicked, which chooses the action from the clicked
 * view. The ButterKnife base class calls doClick only when no other click is still being
 * debounced, so rapid repeat taps are ignored.
 */
package app.oa.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.activity.InvoiceListActivity;
import com.jalverix.quarolor.oa.activity.InvoiceListActivity$$ViewBinder;

public class InvoiceListBindClick extends DebouncingOnClickListener {
    public final InvoiceListActivity$$ViewBinder binder;
    public final InvoiceListActivity activity;

    public InvoiceListBindClick(InvoiceListActivity$$ViewBinder binder, InvoiceListActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}
