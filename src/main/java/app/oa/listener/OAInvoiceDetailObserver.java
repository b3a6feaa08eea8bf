package app.oa.listener;

import android.text.TextUtils;

import com.jalverix.quarolor.oa.activity.OAInvoiceDetailActivity;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Takes the reimbursement flow of the invoice: keeps the id of the reimbursement form (data.formId)
 * that the "查看报销流程" button opens, and the invoice status the server reports now.
 */
public class OAInvoiceDetailObserver extends ApiCallback<ResponseBody> {
    public final OAInvoiceDetailActivity activity;

    public OAInvoiceDetailObserver(OAInvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        if ("true".equals(jsonObject.optString("result"))) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                return;
            }
            activity.entryId = data.optString("formId");
            String status = data.optString("reimbursementStatus");
            if (!TextUtils.isEmpty(status)) {
                activity.invoiceStatus = status;
            }
        }
    }
}
