/*
 * On a "true" result, stores "totalOrderAmount" in the current invoice's order amount and
 * "totalNotReimbursedAmount" in its invoice time field. It then appends that current-invoice
 * object to the list and redraws.
 */
package app.oa.listener;

import app.net.ApiCallback;
import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

import org.json.JSONObject;

public class InvoiceTotalCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final MyInvoiceActivity activity;

    public InvoiceTotalCallback(MyInvoiceActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        JSONObject jo = new JSONObject(responseBody.string());
        if ("true".equals(jo.optString("result"))) {
            // optString gives an empty string when a key is absent, so a missing total becomes ""
            // rather than null.
            MyInvoiceActivity.getCurrentInvoice(activity).setOrderAmount(jo.optString("totalOrderAmount"));
            MyInvoiceActivity.getCurrentInvoice(activity).setInvoiceTime(jo.optString("totalNotReimbursedAmount"));
            MyInvoiceActivity.getInvoiceList(activity).add(MyInvoiceActivity.getCurrentInvoice(activity));
            MyInvoiceActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
