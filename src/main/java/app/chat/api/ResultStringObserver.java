/*
 * Splits a JSON reply by its "result" flag: true passes the "data" field as a string to success,
 * or an empty string when absent; false passes an IllegalStateException holding the message under
 * the controller's message key to failure.
 */
package app.chat.api;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ResultStringObserver extends SafeBiConsumerObserver<ResponseBody> {
    public final ImActionController owner;
    public final ApiCallback<String> callback;

    public ResultStringObserver(ImActionController owner, ApiCallback<String> callback) {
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
        // The throwable itself is dropped; only a fixed network-error text reaches the caller.
        callback.failure(new IllegalStateException("网络异常"));
    }
}
