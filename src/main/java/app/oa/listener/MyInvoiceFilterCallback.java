/*
 * Links InvoiceSelectPopup's buttons to MyInvoiceActivity: confirm starts a filtered query, cancel
 * resets the activity's filter state, and reset does nothing.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

import app.invoice.dialog.InvoiceSelectPopup;

public class MyInvoiceFilterCallback implements InvoiceSelectPopup.InvoiceSelectCallback {
    public final MyInvoiceActivity activity;

    public MyInvoiceFilterCallback(MyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String startDate, String endDate, String status) {
        // startFilterFor takes the status before the two dates, unlike the order of this
        // callback's parameters.
        MyInvoiceActivity.startFilterFor(activity,status,startDate,endDate);
    }

    @Override
    public void cancel() {
        MyInvoiceActivity.resetFilterState(activity);
    }

    @Override
    public void reset() {

    }

}
