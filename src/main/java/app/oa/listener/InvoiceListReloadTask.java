/*
 * Runnable that reloads all three data sets on the invoice list screen: approval data first, then
 * the invoice list, then the declaration list.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.InvoiceListActivity;

public class InvoiceListReloadTask implements Runnable {

    public final InvoiceListActivity activity;

    public InvoiceListReloadTask(InvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InvoiceListActivity.refreshApprovalData(activity);
        InvoiceListActivity.refreshInvoiceList(activity);
        InvoiceListActivity.refreshDeclareList(activity);
    }

}
