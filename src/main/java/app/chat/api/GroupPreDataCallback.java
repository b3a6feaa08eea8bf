/*
 * Delivers a GroupPreData built by Gson from the reply's "data" field, and a new empty
 * GroupPreData when the no-argument failure runs, "result" is false, or parsing gives null, so
 * this class never passes null to the callback.
 */
package app.chat.api;

import app.net.ApiCallback;
import app.net.ValueCallback2;
import okhttp3.ResponseBody;

import com.jalverix.quarolor.im.bean.GroupPreData;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GroupPreDataCallback extends ApiCallback<ResponseBody> {
    public final ImActionController owner;
    public final ValueCallback2<GroupPreData> callback;

    public GroupPreDataCallback(ImActionController owner, ValueCallback2<GroupPreData> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void failure() {
        super.failure();
        callback.onValue(new GroupPreData());
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        // Parsing runs before "result" is checked: a missing "data" becomes an empty string, which
        // Gson turns into null, and malformed data throws before any callback.
        GroupPreData data = new Gson().fromJson(json.optString("data"), GroupPreData.class);
        if (json.optBoolean("result") && data != null) {
            callback.onValue(data);
        } else {
            callback.onValue(new GroupPreData());
        }
    }
}
