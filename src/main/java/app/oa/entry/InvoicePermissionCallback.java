/*
 * Checks whether the company may issue invoices before an invoice operation. When "result" and
 * "data" both read "true", the presenter's check operation runs with the stored context and text.
 * A false "data" shows a no-permission toast, and a failed result shows the server message.
 */
package app.oa.entry;

import android.content.Context;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class InvoicePermissionCallback extends ApiCallback<ResponseBody> {
    public final AdvInvoiceDetailPresenter presenter;
    public final Context context;
    public final String text;

    public InvoicePermissionCallback(AdvInvoiceDetailPresenter presenter, Context context, String text) {
        this.presenter = presenter;
        this.context = context;
        this.text = text;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        final JSONObject json = new JSONObject(responseBody.string());
        if ("true".equals(json.optString("result"))) {
            // optString gives "true" for a JSON boolean as well as for the string, so both forms
            // grant permission.
            if ("true".equals(json.optString("data"))) {
                AdvInvoiceDetailPresenter.callCheckOperation(presenter, context, text);
            } else {
                AppUtils.showToast(context, "企业暂无开票权限");
            }
        } else {
            AppUtils.showToast(context, json.optString("message"));
        }
    }
}
