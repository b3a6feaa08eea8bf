/*
 * Fills the advance-invoice buyer details from an address lookup response. The body is parsed as
 * JSON, and the address, tax-number, phone, bank and account texts are filled only when its
 * "result" field is the string "true". Any other result leaves the fields untouched, and failures
 * go to the base callback.
 */
package app.oa.listeners;

import app.net.ApiCallback;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AdvInvoiceAddressCallback extends ApiCallback<ResponseBody> {

    public final AdvInvoiceNewFragment advInvoiceFragment;

    public AdvInvoiceAddressCallback(AdvInvoiceNewFragment advInvoiceFragment) {
        this.advInvoiceFragment = advInvoiceFragment;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {

        JSONObject object = new JSONObject(responseBody.string());
        if ("true".equals(object.optString("result"))) {
            // Turning the flag off before the texts change means the next onTextChanged in
            // AdvInvoiceTextWatcher only switches it back on, instead of scheduling a row refresh.
            AdvInvoiceNewFragment.setRateEditable(advInvoiceFragment, false);

            // optString gives "" for a missing key, so a field absent from the response clears its
            // text instead of keeping the old value.
            AdvInvoiceNewFragment.getAddressText(advInvoiceFragment).setText(object.optString("address"));
            AdvInvoiceNewFragment.getDutyText(advInvoiceFragment).setText(object.optString("gfNsrsbh"));
            AdvInvoiceNewFragment.getCallText(advInvoiceFragment).setText(object.optString("phone"));
            AdvInvoiceNewFragment.getBankText(advInvoiceFragment).setText(object.optString("bank"));
            AdvInvoiceNewFragment.getBankAccountText(advInvoiceFragment).setText(object.optString("account"));
        }
    }
}
