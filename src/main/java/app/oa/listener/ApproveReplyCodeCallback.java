/*
 * Handles the server's answer to an approval reply in ApproveReplyAct. A JSON code of 200 shows a
 * success toast, sets RESULT_OK and finishes the activity. A result of "false" instead shows the
 * server's message. Both success and failure clear the activity's submitting flag so the user can
 * submit again. A body that is not valid JSON is logged and sent into failure.
 */
package app.oa.listener;

import android.app.Activity;

import app.net.ApiCallback;
import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.ApproveReplyAct;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveReplyCodeCallback extends ApiCallback<ResponseBody> {

    private final ApproveReplyAct activity;

    public ApproveReplyCodeCallback(ApproveReplyAct activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        // Clearing the flag here is what re-enables submission after a network error.
        ApproveReplyAct.setSubmitting(activity, false);
        ApproveReplyAct.getLogger().error("onError --> %s", e.toString());
    }

    @Override
    public void success(ResponseBody data) throws Exception {
        try {
            String result = data.string();
            ApproveReplyAct.getLogger().debug("onResponse --> %s", result);
            JSONObject object = new JSONObject(result);
            // Success is judged by the numeric code rather than the result string. optInt gives 0
            // for a missing code, so such a body falls through to the result check.
            if (200 == object.optInt("code")) {
                AppUtils.showInfoToast(ApproveReplyAct.getContext(activity), "回复成功");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else if ("false".equals(object.optString("result"))) {
                AppUtils.showToast(ApproveReplyAct.getContext(activity), object.optString("message"));
            }
            // Reached for every parsed response, including ones that match neither branch.
            ApproveReplyAct.setSubmitting(activity, false);
        } catch (JSONException e) {
            ApproveReplyAct.getLogger().logException(e);
            // failure both logs and clears the submitting flag, so a malformed body does not leave
            // the reply locked.
            failure(e);
        }
    }
}
