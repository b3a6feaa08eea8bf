package app.chat.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;
import com.jalverix.quarolor.im.bean.VideoBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

/**
 * The videos of a group: the "data" list of a true result (an empty list when there is none),
 * otherwise fails with the server message.
 */
public class VideoListCallback extends SafeBiConsumerObserver<ResponseBody> {
    public final ImActionController owner;
    public final ApiCallback<ArrayList<VideoBean>> callback;

    public VideoListCallback(ImActionController owner, ApiCallback<ArrayList<VideoBean>> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            JSONArray array = json.optJSONArray("data");
            ArrayList<VideoBean> videos = array == null ? new ArrayList<VideoBean>()
                    : new Gson().<ArrayList<VideoBean>>fromJson(array.toString(), new TypeToken<ArrayList<VideoBean>>() {
                    }.getType());
            callback.success(videos);
        } else {
            callback.failure(new IllegalStateException(json.optString(ImActionController.messageKey)));
        }
    }

    @Override
    public void accept(Throwable t) {
        callback.failure(t);
    }
}
