package app.chat.api;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

/**
 * Hands the whole answer as JSON to the caller when its "result" is true, otherwise fails with the
 * server message (user info, friend state, video room state).
 */
public class JsonResultObserver extends SafeBiConsumerObserver<ResponseBody> {
    public final ImActionController owner;
    public final ApiCallback<JSONObject> callback;

    public JsonResultObserver(ImActionController owner, ApiCallback<JSONObject> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            callback.success(json);
        } else {
            callback.failure(new IllegalStateException(json.optString(ImActionController.messageKey)));
        }
    }

    @Override
    public void accept(Throwable t) {
        callback.failure(t);
    }
}
