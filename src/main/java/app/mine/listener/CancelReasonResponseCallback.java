/*
 * Handles the reply to a cancel-reason submission by reading the response body as JSON and
 * branching on its code.
 */
package app.mine.listener;

import android.app.Activity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.CancelReasonAct;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CancelReasonResponseCallback extends ApiCallback<ResponseBody> {
    public final CancelReasonAct activity;

    public CancelReasonResponseCallback(CancelReasonAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        // The body can be read only once, so it is parsed a single time here.
        JSONObject json = new JSONObject(result.string());
        // optString returns an empty string for a missing code, so a reply without a code falls
        // through to the final branch.
        if(json.optString("code").equals("200")){
            AppUtils.showInfoToast(CancelReasonAct.getContext(activity), CancelReasonAct.getContext(activity).getResources().getString(R.string.oa_submit_success));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if(json.optString("code").equals("900")){
            BaseActivity.show(activity, json.optString("message"));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // Any other code, such as "500", only shows the message and leaves the screen open so
            // the user can retry.
            BaseActivity.show(activity, json.optString("message"));
        }
    }
}
