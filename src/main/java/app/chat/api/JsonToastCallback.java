package app.chat.api;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

/**
 * Hands the answer as JSON to the caller when its "result" is true, otherwise shows the server
 * message (meeting info, new meeting).
 */
public class JsonToastCallback extends ApiCallback<ResponseBody> {
    public final ImActionController owner;
    public final ApiCallback<JSONObject> callback;
    public final Context context;

    public JsonToastCallback(ImActionController owner, ApiCallback<JSONObject> callback, Context context) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            callback.success(json);
        } else {
            Toast.makeText(context, json.optString(ImActionController.messageKey), Toast.LENGTH_SHORT).show();
            callback.failure();
        }
    }

    @Override
    public void failure(Throwable throwable) {
        callback.failure(throwable);
    }
}
