/*
 * Pulls the "data" string out of a server reply for the wrapped callback, and passes the empty
 * string if the request fails. When the result flag is false, the wrapped callback is not called
 * at all.
 */
package app.home;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class EmptyStringCallback extends ApiCallback<ResponseBody> {
    public final ApiCallback callback;
    public final AppAuthManager service;


    public EmptyStringCallback(AppAuthManager service, ApiCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        // An exception thrown by the wrapped callback is printed rather than thrown out of the
        // failure handling.
        try {
            callback.success("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject response = new JSONObject(responseBody.string());
        if (response.optBoolean("result")) {
            // optString yields an empty string when "data" is absent, so the callback always gets
            // a non-null string.
            callback.success(response.optString("data"));
        }
    }
}
