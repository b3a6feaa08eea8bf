/*
 * Handles the reply to the approval-count request. When the JSON "result" is the text "true",
 * "approvalCount" is handed to the context's setCount; optInt falls back to 0 when the key is
 * missing or not a number. The context is cast to OAApprovalListActivity, so it must be one.
 * Request failures and malformed JSON are only logged and leave the count unchanged.
 */
package app.oa.entry;

import android.content.Context;

import com.jalverix.quarolor.oa.activity.OAApprovalListActivity;

import app.net.ApiCallback;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalCountCallback extends ApiCallback<ResponseBody> {
    public final ApplyService presenter;
    public final Context context;

    public ApprovalCountCallback(ApplyService presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        ApplyService.getLogger().error("onError --> %s", t.toString());
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        String resultData = result.string();
        ApplyService.getLogger().debug("onResponse --> %s", resultData);
        try {
            JSONObject jsonObject = new JSONObject(resultData);
            if ("true".equals(jsonObject.optString("result"))) {
                ((OAApprovalListActivity)context).setCount(jsonObject.optInt("approvalCount"));
            }
        } catch (JSONException e) {
            ApplyService.getLogger().logException(e);
        }
    }
}
