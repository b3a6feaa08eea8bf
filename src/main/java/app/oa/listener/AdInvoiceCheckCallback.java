/*
 * Handles the response of an invoice check request. It parses the body as JSON and, only when the
 * string field "result" equals "true", opens the invoice page at the URL carried in "message". Any
 * other result does nothing.
 */
package app.oa.listener;

import com.jalverix.quarolor.h5.AdInvoiceActivity;
import com.jalverix.quarolor.oa.activity.AdInvoiceDetailListActivity;

import app.net.ApiCallback;
import org.json.JSONObject;

public class AdInvoiceCheckCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final AdInvoiceDetailListActivity activity;

    public AdInvoiceCheckCallback(AdInvoiceDetailListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void success(okhttp3.ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if ("true".equals(json.optString("result"))) {
            String url = json.optString("message");
            activity.startActivity(AdInvoiceActivity.createIntent(activity.mContext, url, true));
        }
    }

}
