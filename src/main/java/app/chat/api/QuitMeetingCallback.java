package app.chat.api;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

/**
 * Answer to leaving a video meeting: only a refusal is shown to the user.
 */
public class QuitMeetingCallback extends ApiCallback<ResponseBody> {
    public final ImActionController owner;
    public final Context context;

    public QuitMeetingCallback(ImActionController owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (!json.optBoolean("result")) {
            Toast.makeText(context, json.optString(ImActionController.messageKey), Toast.LENGTH_SHORT).show();
        }
    }
}
