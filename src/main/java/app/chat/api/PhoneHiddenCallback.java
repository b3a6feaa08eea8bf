/*
 * Reads whether the user's phone number is hidden. It reports true only when "result" is true,
 * "data" is present and "phone_hidden" equals 1. Every other case reports false, including network
 * failure.
 */
package app.chat.api;

import app.net.ApiCallback;
import app.net.ValueCallback2;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PhoneHiddenCallback extends ApiCallback<ResponseBody> {

    public final ImActionController owner;
    public final ValueCallback2 resultCallback;

    public PhoneHiddenCallback(ImActionController owner, ValueCallback2<Boolean> resultCallback) {
        this.owner = owner;
        this.resultCallback = resultCallback;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        // A failed request is reported as "not hidden" instead of as an error.
        resultCallback.onValue(false);
    }

    @Override
    public void success(ResponseBody s) throws Exception {
        JSONObject object = new JSONObject(s.string());
        boolean success = object.optBoolean("result");
        if (success) {
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                // Example: 1 gives true, while 2 or a missing key (optInt returns 0) gives false.
                resultCallback.onValue(data.optInt("phone_hidden") == 1);
                return;
            }
        }
        // Reached when "result" is false or "data" is absent.
        resultCallback.onValue(false);
    }
}
