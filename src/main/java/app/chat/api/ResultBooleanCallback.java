/*
 * Reduces a reply to its "result" flag for a value callback: true only when the body parses and
 * "result" is true, and false for a missing or false flag and for the no-argument failure path.
 */
package app.chat.api;

import app.net.ApiCallback;
import app.net.ValueCallback2;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ResultBooleanCallback extends ApiCallback<ResponseBody> {
    public final ImActionController owner;
    public final ValueCallback2<Boolean> callback;

    public ResultBooleanCallback(ImActionController owner, ValueCallback2<Boolean> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void failure() {
        super.failure();
        callback.onValue(false);
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        callback.onValue(json.optBoolean("result"));
    }
}
