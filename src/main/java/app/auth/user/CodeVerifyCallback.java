/*
 * Reports the verification outcome to the wrapped callback as a string. Success needs both a true
 * "result" flag and a "code" of 200 and sends an empty string; if either check fails, the
 * "message" field is sent instead.
 */
package app.auth.user;

import app.net.ApiCallback;
import app.net.ValueCallback2;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Processes server response to code verification.
 *
 */
public final class CodeVerifyCallback extends ApiCallback<ResponseBody> {
    public final ValueCallback2 callback;

    public CodeVerifyCallback(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void success(ResponseBody body) throws Exception {

        JSONObject object = new JSONObject(body.string());
        boolean result = object.optBoolean("result");
        int code = object.optInt("code");
        if (result && code == 200) {
            callback.onValue("");
        } else {
            callback.onValue(object.optString("message"));
        }
    }
}
