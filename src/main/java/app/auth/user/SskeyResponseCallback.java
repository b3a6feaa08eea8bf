/*
 * Turns the secret-swap response into an sskey for the SskeyListener, calling exactly one listener
 * method per outcome.
 */
package app.auth.user;

import app.http.interceptor.VersionHeaderInterceptor;
import app.net.ApiCallback;
import app.util.CipherUtils;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class SskeyResponseCallback extends ApiCallback<ResponseBody> {
    public final SskeyLoader.SskeyListener listener;
    public final String userId;

    public SskeyResponseCallback(SskeyLoader.SskeyListener listener, String userId) {
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public void failure() {
        super.failure();
        listener.onFailure();
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        String string = result.string();
        JSONObject jo = new JSONObject(string);
        // A missing or non-numeric code reads as 0 through optInt, so only an explicit 200 counts
        // as success.
        boolean success = jo.optInt("code") == 200;
        if (success) {
            String data = jo.optString("data");
            // The data field is run through the AES helper with the app key and the output parsed
            // as JSON; a missing sskey yields an empty string.
            String decryptStr = CipherUtils.AesCipher.encryptAesHex(data, VersionHeaderInterceptor.appKey);
            JSONObject data2 = new JSONObject(decryptStr);
            String sskey = data2.optString("sskey");
            listener.onSuccess(userId, sskey);
        } else {
            listener.onFailure();
        }
    }
}
