/*
 * Parses the reply to a tax-number existence check. On a true result it passes isExist and
 * customer_id, each defaulting to 0 when absent, to the OCR screen's checkTaxIsExist. On a false
 * result it toasts the server message.
 */
package app.crm.customer;

import app.crm.util.CommonUtils;
import app.download.FinishCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class TaxExistCallback implements FinishCallback<String> {
    public final OcrPresenter view;

    public TaxExistCallback(OcrPresenter view) {
        this.view = view;
    }

    @Override
    public void finish(String content) {
        try {
            // Malformed JSON is caught below and only printed, so the user sees no message.
            JSONObject object = new JSONObject(content);
            boolean flag = object.optBoolean("result");
            if (flag) {
                JSONObject jsonObject = object.optJSONObject("data");
                long customerId = jsonObject.optLong("customer_id", 0);
                int isExist = jsonObject.optInt("isExist", 0);
                OcrPresenter.getCallback(view).checkTaxIsExist(isExist, customerId);
            } else {
                CommonUtils.showTextToast(OcrPresenter.getContext(view), object.optString("msg"));
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
