package app.chat.api;

import android.content.Context;
import android.widget.Toast;

import com.jalverix.quarolor.im.bean.TVCRoomInfo;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

/**
 * Builds the video meeting room from the "data" of a true result, otherwise shows the server
 * message and fails.
 */
public class VcRoomInfoCallback extends ApiCallback<ResponseBody> {
    public final ImActionController owner;
    public final ApiCallback<TVCRoomInfo> callback;
    public final Context context;

    public VcRoomInfoCallback(ImActionController owner, ApiCallback<TVCRoomInfo> callback, Context context) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            callback.success(TVCRoomInfo.from(json.optString("data")));
        } else {
            String message = json.optString(ImActionController.messageKey);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            callback.failure(new IllegalStateException(message));
        }
    }

    @Override
    public void failure(Throwable throwable) {
        callback.failure(throwable);
    }
}
