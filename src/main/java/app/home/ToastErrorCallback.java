/*
 * Passes the "data" object of a successful server reply to the wrapped callback. When the result
 * flag is false, it toasts the server message; on a network failure, it toasts the NetErrors
 * description. The wrapped callback is never told about failures. A true result without a data
 * object calls nothing.
 */
package app.home;

import android.content.Context;

import app.download.task.NetErrors;
import app.net.ApiCallback;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ToastErrorCallback extends ApiCallback<ResponseBody> {
    public final ApiCallback callback;
    public final Context context;
    public final AppAuthManager service;


    public ToastErrorCallback(AppAuthManager service, ApiCallback callback, Context context) {
        this.service = service;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        AppUtils.showToast(context, NetErrors.describeError(throwable));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject response = new JSONObject(responseBody.string());
        if (response.optBoolean("result")) {
            JSONObject data = response.optJSONObject("data");
            // A missing or non-object "data" field leaves the wrapped callback uncalled and shows
            // no toast.
            if (data != null) {
                callback.success(data);
            }
        } else {
            AppUtils.showToast(context, response.optString("message"));
        }
    }
}
