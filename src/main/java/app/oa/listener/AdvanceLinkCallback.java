/*
 * Parses the link response body as JSON. When its result is the string "true", it opens
 * AdInvoiceActivity on the URL carried in the message field; any other result does nothing.
 */
package app.oa.listener;

import app.net.ApiCallback;
import com.jalverix.quarolor.h5.AdInvoiceActivity;
import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AdvanceLinkCallback extends ApiCallback<ResponseBody> {

    private final LinkedAdvanceInvoiceActivity activity;

    public AdvanceLinkCallback(LinkedAdvanceInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody data) throws Exception {
        // getString throws when result is missing, ending success with an exception, while
        // optString on message does not throw.
        JSONObject object = new JSONObject(data.string());
        if ("true".equals(object.getString("result"))) {
            String url = object.optString("message");
            activity.startActivity(AdInvoiceActivity.createIntent(activity.mContext, url, true));
        }
    }
}
