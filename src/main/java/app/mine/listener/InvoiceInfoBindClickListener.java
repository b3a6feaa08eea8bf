/*
 * Forwards debounced view clicks from the invoice screen's view binder to the activity's goOnclick
 * handler.
 */
package app.mine.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.mine.activity.InvoiceInfoActivity;
import com.jalverix.quarolor.mine.activity.InvoiceInfoActivity$$ViewBinder;

public class InvoiceInfoBindClickListener extends DebouncingOnClickListener {
    public final InvoiceInfoActivity$$ViewBinder binder;
    public final InvoiceInfoActivity activity;

    public InvoiceInfoBindClickListener(InvoiceInfoActivity$$ViewBinder binder, InvoiceInfoActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Every bound view passes through to the same handler, which is given the clicked view.
        activity.goOnclick(view);
    }
}
