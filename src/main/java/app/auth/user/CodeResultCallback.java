/*
 * Turns the JSON response into a single string for the wrapped callback: empty when the integer
 * "code" equals 200, otherwise the server's "message" text. An absent or non-numeric code reads as
 * 0 and so takes the message path.
 */
package app.auth.user;

import app.net.ApiCallback;
import app.net.ValueCallback2;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Passes an empty string on success, else the server message, to the callback.
 *
 */
public final class CodeResultCallback extends ApiCallback<ResponseBody> {
    public final ValueCallback2 callback;

    public CodeResultCallback(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void success(ResponseBody body) throws Exception {

        JSONObject object = new JSONObject(body.string());
        int code = object.optInt("code");
        if (code == 200) {
            callback.onValue("");
        } else {
            callback.onValue(object.optString("message"));
        }
    }
}
