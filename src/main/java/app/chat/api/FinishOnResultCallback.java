/*
 * Reports a request's outcome to a FinishCallback as a boolean and shows a toast on each failed
 * outcome: the no-argument failure path uses a fixed retry message, and a false "result" shows the
 * server's "message" field.
 */
package app.chat.api;

import android.content.Context;

import app.download.FinishCallback;
import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class FinishOnResultCallback extends ApiCallback<ResponseBody> {
    public final ImActionController owner;
    public final FinishCallback listener;
    public final Context context;

    public FinishOnResultCallback(ImActionController owner, FinishCallback listener, Context context) {
        this.owner = owner;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void failure() {
        super.failure();
        listener.finish(false);
        AppUtils.showToast(context, "网络请求失败，请稍候重试");
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        // A body that is not valid JSON throws here, so neither finish nor the toast runs from
        // this method.
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            listener.finish(true);

        } else {
            listener.finish(false);
            AppUtils.showToast(context, json.optString("message"));
        }
    }
}
