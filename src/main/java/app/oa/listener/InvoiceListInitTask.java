/*
 * Runnable that refreshes the invoice screen's approval data, invoice list and declaration list,
 * in that order.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.InvoiceListActivity;

public class InvoiceListInitTask implements Runnable {
    public final InvoiceListActivity activity;

    public InvoiceListInitTask(InvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InvoiceListActivity.refreshApprovalData(activity);
        InvoiceListActivity.refreshInvoiceList(activity);
        InvoiceListActivity.refreshDeclareList(activity);
    }
}
