/*
 * Debounced click handler created with the invoice detail view binder; each click that passes the
 * debounce is forwarded to the activity's onClick. The binder is stored but not read here.
 */
package app.oa.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.activity.InvoiceDetailActivity;
import com.jalverix.quarolor.oa.activity.InvoiceDetailActivity$$ViewBinder;

public class InvoiceDetailClickListener3 extends DebouncingOnClickListener {
    public final InvoiceDetailActivity$$ViewBinder binder;
    public final InvoiceDetailActivity activity;

    public InvoiceDetailClickListener3(InvoiceDetailActivity$$ViewBinder binder, InvoiceDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
