/*
 * Turns a JSON message reply into Message2 objects for the given type and reports them through a
 * FinishCallback. A non-200 code or a failed request reports null instead.
 */
package app.auth.user;

import ai.bean.Message2;
import app.download.FinishCallback;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MessageListCallback extends ApiCallback<ResponseBody> {
    public final String type;
    public final FinishCallback callback;

    public MessageListCallback(String type, FinishCallback cb) {
        super();
        this.type = type;
        callback = cb;
    }

    @Override
    public void failure(Throwable throwable) {
        // Default failure handling runs first, then the caller is told the result is null.
        super.failure(throwable);
        callback.finish(null);
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        JSONObject json = new JSONObject(response.string());
        if (json.optInt("code") == 200) {
            JSONObject datas = json.optJSONObject("data");
            JSONArray messageArray = json.optJSONArray("datas");
            // parseList gets both the "data" object and the "datas" array, plus the current time,
            // "", 0 and false as fixed arguments.
            List<Message2> messages = Message2.parseList(type,
                    System.currentTimeMillis(), datas, messageArray, "", 0, false);
            callback.finish(messages);
        } else {
            callback.finish(null);
        }
    }
}
