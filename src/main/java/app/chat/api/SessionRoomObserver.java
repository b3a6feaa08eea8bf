/*
 * Converts an accepted JSON reply into a SessionRoomBean by passing the "data" text to
 * SessionRoomBean.from and delivering the result to success; a false "result" delivers failure
 * with the server message stored under the controller's message key.
 */
package app.chat.api;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;
import com.jalverix.quarolor.im.bean.SessionRoomBean;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SessionRoomObserver extends SafeBiConsumerObserver<ResponseBody> {
    public final ImActionController owner;
    public final ApiCallback<SessionRoomBean> callback;

    public SessionRoomObserver(ImActionController owner, ApiCallback<SessionRoomBean> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            callback.success(SessionRoomBean.from(json.optString("data")));
        } else {
            callback.failure(new IllegalStateException(json.optString(ImActionController.messageKey)));
        }
    }

    @Override
    public void accept(Throwable t) {
        // Transport errors become a fixed network-error message and lose the original cause.
        callback.failure(new IllegalStateException("网络异常"));
    }
}
