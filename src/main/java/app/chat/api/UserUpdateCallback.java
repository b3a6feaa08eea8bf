package app.chat.api;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;

import org.json.JSONObject;

import logging.Logger;
import okhttp3.ResponseBody;

/**
 * Result of a request nothing waits for (the user's profile, meeting online counts and owner
 * state, the user menu): it is only logged when it fails.
 */
public class UserUpdateCallback extends SafeBiConsumerObserver<ResponseBody> {
    public static final Logger logger = Logger.getNamed("imApi");
    public final ImActionController owner;

    public UserUpdateCallback(ImActionController owner) {
        this.owner = owner;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (!json.optBoolean("result")) {
            logger.warn("request failed: %s", json.optString(ImActionController.messageKey));
        }
    }

    @Override
    public void accept(Throwable t) {
        logger.warn("request failed: %s", t.getMessage());
    }
}
