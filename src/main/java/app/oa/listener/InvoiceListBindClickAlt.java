/*
 * Passes a click on to InvoiceListActivity.onViewClicked, and that method decides the action from
 * the view it receives. Because doClick is reached through DebouncingOnClickListener, taps that
 * follow too quickly are dropped.
 */
package app.oa.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.activity.InvoiceListActivity;
import com.jalverix.quarolor.oa.activity.InvoiceListActivity$$ViewBinder;

public class InvoiceListBindClickAlt extends DebouncingOnClickListener {
    public final InvoiceListActivity$$ViewBinder binder;
    public final InvoiceListActivity activity;

    public InvoiceListBindClickAlt(InvoiceListActivity$$ViewBinder binder, InvoiceListActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}
