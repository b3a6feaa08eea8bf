/*
 * Reads the server-time reply and posts a ToggleResult. It carries true and the "time" text when
 * "result" is true, and false and "message" otherwise. Malformed JSON or a missing key posts false
 * with the exception's message.
 */
package app.attendance;

import app.net.ApiCallback;
import app.oa.event.ToggleResult;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerTimeCallback extends ApiCallback<ResponseBody> {

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        try {
            // Reading the body sits inside the try, but only JSONException is caught, so an
            // IOException still leaves success().
            String json = responseBody.string();
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optBoolean("result")) {
                // A missing "time" throws, and the catch turns it into a false result.
                EventBus.getDefault().post(new ToggleResult(true, jsonObject.getString("time")));
            } else {
                EventBus.getDefault().post(new ToggleResult(false, jsonObject.getString("message")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ToggleResult(false, e.getMessage()));
        }
    }
}
