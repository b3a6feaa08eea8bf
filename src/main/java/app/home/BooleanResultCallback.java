/*
 * Reduces a server reply to its boolean result flag and passes that flag to the wrapped callback.
 * When the flag is false, it also shows the server's message as a toast. On a network failure, the
 * wrapped callback receives false and the toast shows the error text from NetErrors.describeError.
 */
package app.home;

import android.content.Context;

import app.net.ApiCallback;
import app.util2.AppUtils;
import app.download.task.NetErrors;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class BooleanResultCallback extends ApiCallback<ResponseBody> {
    public final ApiCallback callback;
    public final Context context;
    public final AppAuthManager service;


    public BooleanResultCallback(AppAuthManager service, ApiCallback callback, Context context) {
        this.service = service;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        // An exception thrown by the wrapped callback is only printed, so the error toast below
        // still shows.
        try {
            callback.success(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showToast(context, NetErrors.describeError(throwable));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject response = new JSONObject(responseBody.string());
        boolean result = response.optBoolean("result");
        // The wrapped callback always gets the flag before any toast appears, whether the result
        // is true or false.
        callback.success(result);
        if (!result) {
            AppUtils.showToast(context, response.optString("message"));
        }
    }
}
