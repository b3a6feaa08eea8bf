/*
 * Handles an upload response for a complaint. It parses the body as JSON, gets a URL from it
 * through the complaint screen, caches that URL under the reason, and passes a list of extra,
 * reason and URL to the wrapped callback. Failures are forwarded unchanged.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import java.util.Arrays;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class ComplainForwardCallback extends ApiCallback<ResponseBody> {
    public final ComplainActivity activity;
    public final String reason;
    public final ApiCallback callback;
    public final String extra;

    public ComplainForwardCallback(ComplainActivity activity, String reason, ApiCallback callback, String extra) {
        this.activity = activity;
        this.reason = reason;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public void failure(Throwable throwable) {

        callback.failure(throwable);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // new String(byte[]) decodes with the platform default charset.
        String string = new String(responseBody.bytes());
        String url = ComplainActivity.parseUploadResultFor(activity, new JSONObject(string));
        activity.cacheUrl(reason, url);
        callback.success(Arrays.asList(extra, reason, url));
    }
}
