package app.chat.api;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;
import com.jalverix.quarolor.im.bean.SensitiveBean;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

/**
 * The sensitive-word settings of the chat from the "data" object of a true result, otherwise
 * fails with the server message.
 */
public class SensitiveWordsCallback extends SafeBiConsumerObserver<ResponseBody> {
    public final ImActionController owner;
    public final ApiCallback<SensitiveBean> callback;

    public SensitiveWordsCallback(ImActionController owner, ApiCallback<SensitiveBean> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        JSONObject data = json.optJSONObject("data");
        if (json.optBoolean("result") && data != null) {
            callback.success(new SensitiveBean(data));
        } else {
            callback.failure(new IllegalStateException(json.optString(ImActionController.messageKey)));
        }
    }

    @Override
    public void accept(Throwable t) {
        callback.failure(t);
    }
}
