package app.main.core.oa.activity;

import com.jalverix.quarolor.oa.activity.InvoiceListActivity;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Shows the invoice folder's declaration summary: the total amount of the invoices and how many
 * are not yet declared. Only a "true" result changes the header.
 */
public class DeclareSummaryCallback extends ApiCallback<ResponseBody> {

    public final InvoiceListActivity activity;

    public DeclareSummaryCallback(InvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject json = new JSONObject(responseBody.string());
        if ("true".equals(json.optString("result"))) {
            activity.nvoiceTotalMoney.setText(json.optString("totalMoney", "0.00"));
            activity.noDeclare.setText(json.optString("noDeclareCount", "0"));
        }
    }
}
