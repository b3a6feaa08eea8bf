/*
 * Parses an invoice count response and shows its approved and in-approval counts in the invoice
 * list's two declare views.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.InvoiceListActivity;

import org.json.JSONObject;

import app.net.ApiCallback;

public class InvoiceListCountCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final InvoiceListActivity activity;

    public InvoiceListCountCallback(final InvoiceListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        JSONObject rootObj = new JSONObject(responseBody.string());
        // The views change only when result is the string "true". Because optString gives "" for a
        // missing key, an absent count shows as empty text.
        if ("true".equals(rootObj.optString("result"))) {
            activity.endDeclare.setText(rootObj.optString("ApproveCount"));
            activity.ingDeclare.setText(rootObj.optString("ApprovalCount"));
        }
    }
}
