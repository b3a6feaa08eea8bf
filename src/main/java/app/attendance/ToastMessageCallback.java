/*
 * Shows the reply's "message" as a toast whatever "result" says. A missing message or malformed
 * JSON is only logged and shows nothing.
 */
package app.attendance;

import android.content.Context;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToastMessageCallback extends ApiCallback<ResponseBody> {

    public final Context context;

    public ToastMessageCallback(Context context) {
        this.context = context;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String json = responseBody.string();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // There is no "result" check, so success and error texts are both shown the same way.
            AppUtils.showToast(context, jsonObject.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
