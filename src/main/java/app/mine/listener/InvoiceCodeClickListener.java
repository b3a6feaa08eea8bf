/*
 * Forwards debounced clicks on the invoice-code screen. DebouncingOnClickListener drops rapid
 * repeat taps, and doClick then hands the tapped view to the activity's goOnclick, which picks the
 * action from that view.
 */
package app.mine.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.mine.activity.InvoiceCodeActivity;
import com.jalverix.quarolor.mine.activity.InvoiceCodeActivity$$ViewBinder;

public class InvoiceCodeClickListener extends DebouncingOnClickListener {

    public final InvoiceCodeActivity activity;
    public final InvoiceCodeActivity$$ViewBinder binder;

    public InvoiceCodeClickListener(InvoiceCodeActivity$$ViewBinder binder,final InvoiceCodeActivity finder) {
        this.binder = binder;
        this.activity = finder;
    }

    @Override
    public void doClick(View view) {
        this.activity.goOnclick(view);
    }
}
