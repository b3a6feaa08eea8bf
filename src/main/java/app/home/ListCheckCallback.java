/*
 * Checks whether a server query returned any entries and reports the outcome to a FinishCallback
 * as a map. The map's "result" is true only when the reply's result field equals "success" and its
 * list is non-empty. In every other case, "result" is false and a "message" entry is added.
 */
package app.home;

import app.download.FinishCallback;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ListCheckCallback extends ApiCallback<ResponseBody> {
    public final FinishCallback callback;
    public final AppAuthManager service;


    public ListCheckCallback(AppAuthManager service, FinishCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject response = new JSONObject(responseBody.string());
        Map<String, Object> result = new HashMap<>();
        // The result field is read as a string here. getString and getJSONArray throw
        // JSONException when their field is absent.
        if (response.getString("result").equals("success")) {
            if (response.getJSONArray("list").length() == 0) {
                // A successful but empty list is reported as false with an empty message.
                result.put("result", false);
                result.put("message", "");
                callback.finish(result);
            } else {
                result.put("result", true);
                callback.finish(result);
            }
        } else {
            result.put("result", false);
            // The message comes from the "msg" field, not "message".
            result.put("message", response.optString("msg"));
            callback.finish(result);
        }
    }

}
