/*
 * Handles the reply to an ad request from the notice screen. When result is "true", message is
 * passed to AdInvoiceActivity.createIntent and that screen is started. Otherwise message is shown
 * as a toast.
 */
package app.oa.listener;

import com.jalverix.quarolor.h5.AdInvoiceActivity;
import com.jalverix.quarolor.oa.activity.OANoticeActV2;

import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;

public class OANoticeOpenAdCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final OANoticeActV2 activity;

    public OANoticeOpenAdCallback(OANoticeActV2 activity) {
        this.activity = activity;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        String respone = responseBody.string();
        JSONObject json = new JSONObject(respone);
        // getString throws JSONException when result or message is absent, so a reply missing
        // either key ends success() with an exception.
        String result = json.getString("result");
        if ("true".equals(result)) {
            String message = json.getString("message");
            OANoticeActV2.getContext(activity).startActivity(AdInvoiceActivity.createIntent(OANoticeActV2.getContext(activity),message,true));
        } else {
            AppUtils.showToast(OANoticeActV2.getContext(activity), json.getString("message"));
        }
    }
}
