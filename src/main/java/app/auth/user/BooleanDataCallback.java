/*
 * Parses the response body as JSON and, only when its integer "code" is 200, passes the "data"
 * field as a boolean to the wrapped callback. Any other code calls nothing, and a missing "data"
 * reads as false.
 */
package app.auth.user;

import app.net.ApiCallback;
import app.net.ValueCallback2;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Forwards boolean data in a JSON wrapper to a callback.
 *
 */
public final class BooleanDataCallback extends ApiCallback<ResponseBody> {
    public final ValueCallback2 callback;

    public BooleanDataCallback(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void success(ResponseBody body) throws Exception {

        JSONObject object = new JSONObject(body.string());
        int code = object.optInt("code");
        if (code == 200) {
            callback.onValue(object.optBoolean("data"));
        }
    }
}
