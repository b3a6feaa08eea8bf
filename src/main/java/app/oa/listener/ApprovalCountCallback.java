/*
 * Receives the approval-count response for OANotiAssistAct, logs the raw body and passes the count
 * to setCount when the result flag is true. Failures and malformed JSON are only logged, and
 * setCount is not called.
 */
package app.oa.listener;

import app.net.ApiCallback;

import com.jalverix.quarolor.oa.activity.OANotiAssistAct;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalCountCallback extends ApiCallback<ResponseBody> {
    public final OANotiAssistAct activity;

    public ApprovalCountCallback(OANotiAssistAct activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        OANotiAssistAct.getLogger().error("onError --> %s", throwable.toString());
    }

    @Override public void success(ResponseBody response) throws Exception {
        String resultStr = response.string();
        OANotiAssistAct.getLogger().debug("onResponse --> %s", resultStr);
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            // optString turns a boolean true into "true", so a JSON boolean and the string "true"
            // both pass; a missing approvalCount is passed as an empty string.
            if ("true".equals(jsonObject.optString("result"))) {
                activity.setCount(jsonObject.optString("approvalCount"));
            }
        } catch (JSONException e) {
            OANotiAssistAct.getLogger().logException(e);
        }
    }
}
