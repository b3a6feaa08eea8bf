/*
 * Passes the response's "data" object to the delegate when the "result" field reads as the string
 * "true", and otherwise shows the "message" as a toast. Transport failures are ignored.
 */
package app.auth.user;

import android.app.Activity;

import app.net.ApiCallback;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Forwards parsed result to another callback.
 *
 */
public final class ResultForwardCallback extends ApiCallback<ResponseBody> {
    public final ApiCallback delegate;
    public final Activity activity;

    public ResultForwardCallback(ApiCallback delegate, Activity context) {
        this.delegate = delegate;
        this.activity = context;
    }

    @Override
    public void failure() {

    }

    @Override
    public void success(ResponseBody body) throws Exception {

        JSONObject object = new JSONObject(body.string());
        if ("true".equals(object.optString("result"))) {
            // The delegate receives a JSONObject rather than a ResponseBody, passed through the
            // raw ApiCallback type.
            delegate.success(object.getJSONObject("data"));
        } else {
            AppUtils.showToast(activity, object.optString("message"));
        }
    }
}
