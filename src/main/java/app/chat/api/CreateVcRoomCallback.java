package app.chat.api;

import android.text.TextUtils;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

/**
 * Answer to opening a group video meeting: the room the server gives ("data"), or the meeting id
 * asked for when it names none; a refusal fails with the server message.
 */
public class CreateVcRoomCallback extends SafeBiConsumerObserver<ResponseBody> {
    public final ImActionController owner;
    public final String meetingId;
    public final ApiCallback<String> callback;

    public CreateVcRoomCallback(ImActionController owner, String meetingId, ApiCallback<String> callback) {
        this.owner = owner;
        this.meetingId = meetingId;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            String data = json.optString("data");
            callback.success(TextUtils.isEmpty(data) ? meetingId : data);
        } else {
            callback.failure(new IllegalStateException(json.optString(ImActionController.messageKey)));
        }
    }

    @Override
    public void accept(Throwable t) {
        callback.failure(t);
    }
}
