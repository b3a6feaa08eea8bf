package app.chat.api;

import org.json.JSONObject;

import app.net.ApiCallback;
import logging.Logger;
import okhttp3.ResponseBody;

/**
 * Answer to the user-menu query made after login; nothing waits for it, a refusal is logged.
 */
public class UserMenuCallback extends ApiCallback<ResponseBody> {
    public final ImActionController owner;

    public UserMenuCallback(ImActionController owner) {
        this.owner = owner;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (!json.optBoolean("result")) {
            Logger.getNamed("imApi").warn("user menu: %s", json.optString(ImActionController.messageKey));
        }
    }
}
