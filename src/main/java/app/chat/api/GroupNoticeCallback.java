package app.chat.api;

import com.google.gson.Gson;
import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;
import com.jalverix.quarolor.im.bean.TGroupNotice;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

/**
 * Builds the group notice from the "data" of a true result, otherwise fails with the server
 * message.
 */
public class GroupNoticeCallback extends SafeBiConsumerObserver<ResponseBody> {
    public final ImActionController owner;
    public final ApiCallback<TGroupNotice> callback;

    public GroupNoticeCallback(ImActionController owner, ApiCallback<TGroupNotice> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            callback.success(new Gson().fromJson(json.optString("data"), TGroupNotice.class));
        } else {
            callback.failure(new IllegalStateException(json.optString(ImActionController.messageKey)));
        }
    }

    @Override
    public void accept(Throwable t) {
        callback.failure(t);
    }
}
