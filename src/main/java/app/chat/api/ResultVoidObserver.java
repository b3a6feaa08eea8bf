/*
 * Maps a reply to success with null or to the no-argument failure: a true "result" counts as
 * success, while a false or missing flag and a transport error both call failure with no detail,
 * so the caller cannot tell them apart.
 */
package app.chat.api;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ResultVoidObserver extends SafeBiConsumerObserver<ResponseBody> {
    public final ImActionController owner;
    public final ApiCallback<Void> callback;

    public ResultVoidObserver(ImActionController owner, ApiCallback<Void> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            callback.success(null);
        } else {
            callback.failure();
        }
    }

    @Override
    public void accept(Throwable t) {
        callback.failure();
    }
}
