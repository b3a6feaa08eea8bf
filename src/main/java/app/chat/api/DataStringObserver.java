/*
 * Turns a JSON reply into a string result: when "result" is true the callback's success gets the
 * "data" field as text, otherwise failure gets an IllegalStateException carrying the server
 * message read under the controller's message key.
 */
package app.chat.api;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DataStringObserver extends SafeBiConsumerObserver<ResponseBody> {
    public final ImActionController owner;
    public final ApiCallback<String> callback;

    public DataStringObserver(ImActionController owner, ApiCallback<String> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            callback.success(json.optString("data"));
        } else {
            callback.failure(new IllegalStateException(json.optString(ImActionController.messageKey)));
        }
    }

    @Override
    public void accept(Throwable t) {
        // Transport errors are replaced by a fixed network-error message, so the original
        // throwable is not passed on.
        callback.failure(new IllegalStateException("网络异常"));
    }
}
