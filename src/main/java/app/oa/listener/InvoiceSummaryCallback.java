/*
 * On a "true" result, copies "ApproveCount" into the current invoice's image URL field and
 * "ApprovalCount" into its sale name field. It then appends that same current-invoice object to
 * the list and redraws.
 */
package app.oa.listener;

import app.net.ApiCallback;
import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

import org.json.JSONObject;

public class InvoiceSummaryCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final MyInvoiceActivity activity;

    public InvoiceSummaryCallback(MyInvoiceActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        JSONObject jo = new JSONObject(responseBody.string());
        if ("true".equals(jo.optString("result"))) {
            MyInvoiceActivity.getCurrentInvoice(activity).setImageUrl(jo.optString("ApproveCount"));
            MyInvoiceActivity.getCurrentInvoice(activity).setSaleName(jo.optString("ApprovalCount"));
            // The object goes to the end of the list. InvoiceListCallback places the same object
            // at index 0 on refresh, so the values set here show wherever it sits.
            MyInvoiceActivity.getInvoiceList(activity).add(MyInvoiceActivity.getCurrentInvoice(activity));
            MyInvoiceActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
