/*
 * Runnable that starts an automatic pull-to-refresh on the invoice screen and then sets that
 * activity's fragment-shown flag to true.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

public class MyInvoiceRefreshTask implements Runnable {
    public final MyInvoiceActivity activity;

    public MyInvoiceRefreshTask(MyInvoiceActivity activity) {
        this.activity = activity;
    }

    public void run() {
        MyInvoiceActivity.getRefreshLayout(activity).autoRefresh(true);
        MyInvoiceActivity.setFragmentShown(activity, true);
    }
}
