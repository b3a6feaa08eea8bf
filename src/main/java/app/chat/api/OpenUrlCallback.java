/*
 * Opens a customer-service web page from a server reply: the view is made clickable again on
 * success and on the no-argument failure, and when "result" is true with a non-empty "url", that
 * relative url is appended to a fixed server base and opened from the activity.
 */
package app.chat.api;

import android.app.Activity;
import android.view.View;

import app.chat.export.IntentNavigator;
import app.crm.service.ServerUrls;
import app.net.ApiCallback;
import app.util.text.StringUtils;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OpenUrlCallback extends ApiCallback<ResponseBody> {
    public final ImActionController owner;
    public final View view;
    public final Activity activity;

    public OpenUrlCallback(ImActionController owner, View view, Activity activity) {
        this.owner = owner;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void failure() {
        view.setClickable(true);
        super.failure();
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        // Clickability is restored before parsing, so a malformed body still leaves the view
        // usable.
        view.setClickable(true);
        String jsonString = new String(body.bytes());
        JSONObject json = new JSONObject(jsonString);
        String url = json.optString("url");
        boolean result = json.optBoolean("result");

        if (result && !StringUtils.isEmpty(url)) {
            url = ServerUrls.nuoyanUrl + url;
            IntentNavigator.openCsWeb(activity, url, "小诺在线");
        }
    }
}
