package app.chat.api;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;

import org.json.JSONObject;

import logging.Logger;
import okhttp3.ResponseBody;

/**
 * Result of sending the user's profile to the IM server; nothing waits for it, so it is only
 * logged.
 */
public class UserUpdateCallback extends SafeBiConsumerObserver<ResponseBody> {
    public static final Logger logger = Logger.getNamed("userSync");
    public final ImActionController owner;

    public UserUpdateCallback(ImActionController owner) {
        this.owner = owner;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (!json.optBoolean("result")) {
            logger.warn("sync user failed: %s", json.optString(ImActionController.messageKey));
        }
    }

    @Override
    public void accept(Throwable t) {
        logger.warn("sync user failed: %s", t.getMessage());
    }
}
