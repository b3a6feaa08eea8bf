package app.chat.api;

import com.google.gson.Gson;
import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;
import com.jalverix.quarolor.im.bean.VideoBean;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

/**
 * One group video (with its play url) from the "data" of a true result, otherwise fails with the
 * server message.
 */
public class VideoDetailCallback extends SafeBiConsumerObserver<ResponseBody> {
    public final ImActionController owner;
    public final ApiCallback<VideoBean> callback;

    public VideoDetailCallback(ImActionController owner, ApiCallback<VideoBean> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            callback.success(new Gson().fromJson(json.optString("data"), VideoBean.class));
        } else {
            callback.failure(new IllegalStateException(json.optString(ImActionController.messageKey)));
        }
    }

    @Override
    public void accept(Throwable t) {
        callback.failure(t);
    }
}
