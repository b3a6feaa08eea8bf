/*
 * Collects group ids from a JSON reply's "data" array and passes them on as strings in array
 * order, with every "group_" substring removed from each element's "id", so "group_42" becomes
 * "42". This class calls the callback only when "result" is true and "data" is an array, not on
 * failure.
 */
package app.chat.api;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiCallback;
import app.net.ValueCallback2;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupIdListCallback extends ApiCallback<ResponseBody> {
    public final ImActionController owner;
    public final ValueCallback2<List<String>> callback;

    public GroupIdListCallback(ImActionController owner, ValueCallback2<List<String>> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            JSONArray array = json.optJSONArray("data");
            if (array != null) {
                // An empty array still produces a call, with an empty list.
                List<String> ids = new ArrayList<>();
                for (int i = 0, count = array.length(); i < count; i++) {
                    JSONObject object = array.optJSONObject(i);
                    String id = object.optString("id").replace("group_", "");
                    ids.add(id);
                }
                callback.onValue(ids);
            }
        }
    }
}
