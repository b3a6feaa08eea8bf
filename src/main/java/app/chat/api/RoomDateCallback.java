package app.chat.api;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;

import org.json.JSONObject;

import app.net.ApiCallback;

/**
 * Hands the rooms of a date to the caller on a true result, otherwise fails with the server
 * message.
 */
public class RoomDateCallback extends SafeBiConsumerObserver<JSONObject> {
    public final ImActionController owner;
    public final ApiCallback<JSONObject> callback;

    public RoomDateCallback(ImActionController owner, ApiCallback<JSONObject> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(JSONObject json) throws Exception {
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
