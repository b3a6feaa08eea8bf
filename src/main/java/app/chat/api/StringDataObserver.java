/*
 * Hands the "data" field of a JSON reply to success as text when "result" is true, and otherwise
 * fails with an IllegalStateException whose message is the server text under the controller's
 * message key; optString turns an absent field into an empty string.
 */
package app.chat.api;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class StringDataObserver extends SafeBiConsumerObserver<ResponseBody> {
    public final ImActionController owner;
    public final ApiCallback<String> callback;

    public StringDataObserver(ImActionController owner, ApiCallback<String> callback) {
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
        // Only the fixed network-error text is passed on here, not the throwable.
        callback.failure(new IllegalStateException("网络异常"));
    }
}
