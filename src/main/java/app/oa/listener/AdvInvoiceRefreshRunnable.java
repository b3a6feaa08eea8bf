/*
 * Deferred task that has the invoice form's presenter, reached through the callback's activity,
 * push its current bean back into the view.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.AdvInvoiceNewActivity;

public class AdvInvoiceRefreshRunnable implements Runnable {
    public final AdvInvoiceNewCallback holder;

    public AdvInvoiceRefreshRunnable(AdvInvoiceNewCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        AdvInvoiceNewActivity.getPresenter(holder.activity).pushBeanToView();
    }

}
