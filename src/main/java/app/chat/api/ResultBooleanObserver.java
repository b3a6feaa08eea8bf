/*
 * Reports a reply's "result" flag through the callback's success even when it is false, so this
 * class calls failure only for transport errors, which are replaced by an IllegalStateException
 * with a fixed network-error message.
 */
package app.chat.api;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ResultBooleanObserver extends SafeBiConsumerObserver<ResponseBody> {
    public final ImActionController owner;
    public final ApiCallback<Boolean> callback;

    public ResultBooleanObserver(ImActionController owner, ApiCallback<Boolean> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        callback.success(json.optBoolean("result"));
    }

    @Override
    public void accept(Throwable t) {
        callback.failure(new IllegalStateException("网络异常"));
    }
}
