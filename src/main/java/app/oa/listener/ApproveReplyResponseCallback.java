/*
 * Handles the answer to an approval reply from ApproveReplyAct, judging success by the JSON result
 * field. "true" shows a success toast, returns RESULT_OK and finishes the activity; "false" shows
 * the server's message. The submitting flag is cleared after any parsed response and in failure. A
 * body that cannot be parsed is logged and handed to failure.
 */
package app.oa.listener;

import android.app.Activity;

import app.net.ApiCallback;
import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.ApproveReplyAct;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveReplyResponseCallback extends ApiCallback<ResponseBody> {

    private final ApproveReplyAct activity;

    public ApproveReplyResponseCallback(ApproveReplyAct activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        ApproveReplyAct.setSubmitting(activity, false);
        // Logging follows the flag reset, so the button is usable again even if logging has
        // trouble.
        ApproveReplyAct.getLogger().error("onError --> %s", e.toString());
    }

    @Override
    public void success(ResponseBody data) throws Exception {
        try {
            String result = data.string();
            ApproveReplyAct.getLogger().debug("onResponse --> %s", result);
            JSONObject object = new JSONObject(result);
            // Only the result string decides. A result that is neither true nor false shows
            // nothing but still clears the flag below.
            if ("true".equals(object.optString("result"))) {
                AppUtils.showInfoToast(ApproveReplyAct.getContext(activity), "回复成功");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else if ("false".equals(object.optString("result"))) {
                AppUtils.showToast(ApproveReplyAct.getContext(activity), object.optString("message"));
            }
            ApproveReplyAct.setSubmitting(activity, false);
        } catch (JSONException e) {
            ApproveReplyAct.getLogger().logException(e);
            // Going through failure reuses its flag reset, so the user can resubmit after an
            // unreadable body.
            failure(e);
        }
    }
}
