/*
 * Routes clicks to InvoiceSearchActivity.onViewClicked through Butter Knife's
 * DebouncingOnClickListener, which calls doClick only for clicks it lets through. The view binder
 * is kept as a field but is not used in doClick.
 */
package app.oa.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.activity.InvoiceSearchActivity;
import com.jalverix.quarolor.oa.activity.InvoiceSearchActivity$$ViewBinder;

public class InvoiceSearchClickListener2 extends DebouncingOnClickListener {
    public final InvoiceSearchActivity$$ViewBinder binder;
    public final InvoiceSearchActivity activity;

    public InvoiceSearchClickListener2(InvoiceSearchActivity$$ViewBinder binder, InvoiceSearchActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed on so the activity can tell which control fired.
        activity.onViewClicked(view);
    }

}
