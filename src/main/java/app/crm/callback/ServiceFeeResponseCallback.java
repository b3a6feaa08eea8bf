/*
 * Download-finish handler that parses the reply string. When its "list" has an entry, it puts the
 * first entry's SERVICE_PRICE into the price field with the cursor at the end.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmServiceFeeAct;

import org.json.JSONArray;
import org.json.JSONObject;

import app.download.FinishCallback;

/**
 * Fills the price field of CrmServiceFeeAct with SERVICE_PRICE of the first entry
 * of the returned list.
 */
public class ServiceFeeResponseCallback implements FinishCallback<String> {
    public final CrmServiceFeeAct activity;

    public ServiceFeeResponseCallback(CrmServiceFeeAct activity) {
        this.activity = activity;
    }

    @Override
    public void finish(String resultStr) {
        // A parse error, or a missing "list" (optJSONArray returns null), lands in the catch and
        // leaves the field unchanged.
        try {
            JSONArray list = new JSONObject(resultStr).optJSONArray("list");
            if (list.length() > 0) {
                String price = list.optJSONObject(0).optString("SERVICE_PRICE");
                activity.et_price.setText(price);
                activity.et_price.setSelection(price.length());
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
