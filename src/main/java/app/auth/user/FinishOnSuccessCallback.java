/*
 * When the response JSON has "code" 200, calls the listener's finish with true. Otherwise it shows
 * the server's "message" as a text toast in the stored context and never calls the listener, so
 * the listener hears only about success.
 */
package app.auth.user;

import android.content.Context;

import app.crm.util.CommonUtils;
import app.download.FinishCallback;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Finishes FinishCallback on HTTP response.
 *
 */
public final class FinishOnSuccessCallback extends ApiCallback<ResponseBody> {
    public final FinishCallback listener;
    public final Context context;

    public FinishOnSuccessCallback(FinishCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void success(ResponseBody body) throws Exception {

        JSONObject object = new JSONObject(body.string());
        int code = object.optInt("code");
        boolean isSuccess = code == 200;
        if (isSuccess) {
            listener.finish(isSuccess);
        } else {
            CommonUtils.showTextToast(context, object.optString("message"));
        }
    }
}
