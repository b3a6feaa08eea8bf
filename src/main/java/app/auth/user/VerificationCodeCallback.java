/*
 * Reports the code request as a string: empty when the JSON "result" flag is true, otherwise the
 * server "message". A transport failure runs the base failure handling and then sends a fixed
 * error text.
 */
package app.auth.user;

import app.net.ApiCallback;
import app.net.ValueCallback2;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Passes the verification code request result to the callback.
 *
 */
public final class VerificationCodeCallback extends ApiCallback<ResponseBody> {
    public final ValueCallback2 callback;

    public VerificationCodeCallback(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void failure() {
        super.failure();
        callback.onValue("获取验证码失败");
    }

    @Override
    public void success(ResponseBody body) throws Exception {

        JSONObject object = new JSONObject(body.string());
        // optBoolean also accepts the string "true", and a missing field reads as false, which
        // sends the message.
        boolean result = object.optBoolean("result");
        if (result) {
            callback.onValue("");
        } else {
            callback.onValue(object.optString("message"));
        }
    }
}
