/*
 * Debounced click listener from the Butter Knife view binder that forwards the clicked view to
 * InvoiceAddActivity.goOnclick. DebouncingOnClickListener ignores further clicks until it
 * re-enables itself on the main thread, so a double tap calls doClick once.
 */
package app.mine.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.mine.activity.InvoiceAddActivity;
import com.jalverix.quarolor.mine.activity.InvoiceAddActivity$$ViewBinder;

public class InvoiceAddClickListener extends DebouncingOnClickListener {
    public final InvoiceAddActivity$$ViewBinder binder;
    public final InvoiceAddActivity activity;

    public InvoiceAddClickListener(InvoiceAddActivity$$ViewBinder binder, InvoiceAddActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.goOnclick(v);
    }
}
