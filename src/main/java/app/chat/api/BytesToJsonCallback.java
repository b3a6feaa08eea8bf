/*
 * Adapts a raw response body to a JSON callback: success decodes the bytes with the platform
 * default charset, parses them as one JSON object and hands it on without checking any result
 * flag.
 */
package app.chat.api;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class BytesToJsonCallback extends ApiCallback<ResponseBody> {
    public final ImActionController owner;
    public final ApiCallback<JSONObject> callback;

    public BytesToJsonCallback(ImActionController owner, ApiCallback<JSONObject> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String jsonString = new String(body.bytes());
        callback.success(new JSONObject(jsonString));
    }
}
