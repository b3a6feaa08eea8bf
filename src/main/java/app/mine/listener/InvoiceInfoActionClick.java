/*
 * Forwards a debounced click from the invoice info screen to InvoiceInfoActivity.goOnclick with
 * the clicked view.
 */
package app.mine.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.mine.activity.InvoiceInfoActivity;
import com.jalverix.quarolor.mine.activity.InvoiceInfoActivity$$ViewBinder;

public class InvoiceInfoActionClick extends DebouncingOnClickListener {
    public final InvoiceInfoActivity activity;
    public final InvoiceInfoActivity$$ViewBinder viewBinder;

    public InvoiceInfoActionClick(InvoiceInfoActivity$$ViewBinder viewBinder, InvoiceInfoActivity target) {
        this.viewBinder = viewBinder;
        this.activity = target;
    }

    /**
     * ButterKnife's base class ignores clicks until it re-enables itself on the main thread, so a
     * burst of taps reaches goOnclick once.
     */
    @Override
    public void doClick(View v) {
        this.activity.goOnclick(v);
    }
}
