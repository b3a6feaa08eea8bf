/*
 * Passes the whole parsed JSON reply to a value callback without looking at "result", so callers
 * must check status fields themselves; a failure reported with a throwable yields null instead.
 */
package app.chat.api;

import app.net.ApiCallback;
import app.net.ValueCallback2;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class JsonCallback extends ApiCallback<ResponseBody> {
    public final ImActionController owner;
    public final ValueCallback2<JSONObject> callback;

    public JsonCallback(ImActionController owner, ValueCallback2<JSONObject> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        callback.onValue(null);
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        callback.onValue(json);
    }
}
