/*
 * Handles the reply to the clear-draft request. On code "200" it shows a confirmation toast and
 * closes the apply screen. Otherwise it shows the server message and leaves the screen open. A
 * failed request only reaches the base class handling.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;

public class EntryClearDraftCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final EntryApplyActivity activity;

    public EntryClearDraftCallback(EntryApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        JSONObject json = new JSONObject(responseBody.string());
        if ("200".equals(json.optString("code"))) {
            AppUtils.showToast(activity,"已清除暂存");
            activity.finish();
        } else {
            AppUtils.showToast(activity,json.optString("message"));
        }
    }
}
