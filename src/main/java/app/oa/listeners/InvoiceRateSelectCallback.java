/*
 * Opens the rate selection screen once rate options have been fetched. On code "200" it starts
 * CommonSelectTypeActivity with the row's trimmed rate text, type 3, the employee info and the
 * whole response JSON. Request code 3 marks the result. Any other code does nothing.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.TextView;

import app.net.ApiCallback;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.CommonSelectTypeActivity;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class InvoiceRateSelectCallback extends ApiCallback<ResponseBody> {

    public final AdvInvoiceNewFragment advInvoiceFragment;
    public final View rateView;

    public InvoiceRateSelectCallback(AdvInvoiceNewFragment advInvoiceFragment, View rateView) {
        this.advInvoiceFragment = advInvoiceFragment;
        this.rateView = rateView;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject obj = new JSONObject(responseBody.string());
        // optString turns a numeric code into text, so both "200" and 200 in the JSON match.
        if ("200".equals(obj.optString("code"))) {
            advInvoiceFragment.startActivityForResult(CommonSelectTypeActivity.createIntent(advInvoiceFragment.getActivity(),
                    ((TextView) rateView.findViewById(R.id.invoice_rate)).getText().toString().trim(), 3, AdvInvoiceNewFragment.getEmployeeInfo(advInvoiceFragment), obj.toString()), 3);
        }
    }
}
