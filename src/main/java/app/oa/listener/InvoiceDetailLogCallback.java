/*
 * Writes the raw body of an invoice detail response to the debug log under a fixed tag. The held
 * activity is not used.
 */
package app.oa.listener;

import android.util.Log;

import com.jalverix.quarolor.oa.activity.OAInvoiceDetailActivity;

import app.net.ApiCallback;

public class InvoiceDetailLogCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final OAInvoiceDetailActivity activity;

    public InvoiceDetailLogCallback(final OAInvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        // string() reads the whole body, so it cannot be read again afterwards.
        Log.d("ainuoxindd", responseBody.string());
    }
}
