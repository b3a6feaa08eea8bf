/*
 * Sends debounced clicks from views bound by the invoice screen's view binder to the activity's
 * goOnclick handler.
 */
package app.mine.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.mine.activity.InvoiceInfoActivity;
import com.jalverix.quarolor.mine.activity.InvoiceInfoActivity$$ViewBinder;

public class InvoiceInfoGoClickListener extends DebouncingOnClickListener {
    public final InvoiceInfoActivity$$ViewBinder binder;
    public final InvoiceInfoActivity activity;

    public InvoiceInfoGoClickListener(InvoiceInfoActivity$$ViewBinder binder, InvoiceInfoActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed through so the activity can tell its bound views apart.
        activity.goOnclick(view);
    }
}
