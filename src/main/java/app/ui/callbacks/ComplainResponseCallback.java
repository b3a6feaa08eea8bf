/*
 * Parses the complaint type list response and forwards it to the wrapped callback. A JSON body
 * whose result flag is true yields the types built from its data array; any other result calls the
 * wrapped callback's no-argument failure. Network failures pass straight through.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import org.json.JSONObject;

import app.util2.OrientationUtils;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class ComplainResponseCallback extends ApiCallback<ResponseBody> {
    public final ComplainActivity activity;
    public final ApiCallback callback;

    public ComplainResponseCallback(ComplainActivity activity, ApiCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void failure(Throwable throwable) {

        callback.failure(throwable);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // Returns early when the activity's context is no longer alive, so in that case the
        // wrapped callback gets neither success nor failure.
        if (!OrientationUtils.isActivityAlive(((BaseActivity) activity).mContext)) {
            return;
        }
        JSONObject obj = new JSONObject(responseBody.string());
        if (obj.optBoolean("result")) {
            callback.success(ComplainActivity.ComplaintType.fromJsonArray(obj.getJSONArray("data")));
        } else {
            callback.failure();
        }
    }
}
