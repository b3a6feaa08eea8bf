/*
 * Wraps a request whose reply only needs a success flag. A true "result" calls the inner callback
 * with an empty string. A false one toasts the server message without notifying the callback. A
 * network failure shows a fixed message after the default failure handling.
 */
package app.chat.api;

import android.content.Context;

import app.net.ApiCallback;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ResultToastCallback extends ApiCallback<ResponseBody> {

    public final ImActionController owner;

    public final Context context;
    /**
     * Notified only on a true result, and then always with "" as its value.
     */
    public final ApiCallback callback;

    public ResultToastCallback(ImActionController owner, ApiCallback callback, Context context) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void failure() {
        super.failure();
        // This override itself does not call callback, so callers learn of network errors only
        // through the toast.
        AppUtils.showShortMessage(context, "网络连接失败");
    }

    @Override
    public void success(ResponseBody s) throws Exception {
        String responseText = s.string();
        JSONObject object = new JSONObject(responseText);
        if (object.optBoolean("result")) {
            callback.success("");
        } else {
            // The callback is not called here, so callers waiting on it get no answer on a false
            // result.
            AppUtils.showShortMessage(context, object.optString("message"));
        }
    }
}
