/*
 * Unwraps the "data" object of a JSON reply for a value callback, which receives null for a
 * failure reported with a throwable, for a false or missing "result", or for a missing or
 * non-object "data", so the caller needs one null check for every failed outcome.
 */
package app.chat.api;

import app.net.ApiCallback;
import app.net.ValueCallback2;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DataObjectCallback extends ApiCallback<ResponseBody> {
    public final ImActionController owner;
    public final ValueCallback2<JSONObject> callback;

    public DataObjectCallback(ImActionController owner, ValueCallback2<JSONObject> callback) {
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
        // optBoolean yields false when "result" is absent, so a reply without the flag falls
        // through to the null at the end.
        if (json.optBoolean("result")) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                callback.onValue(data);
                return;
            }
        }
        callback.onValue(null);
    }
}
