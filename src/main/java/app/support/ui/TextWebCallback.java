/*
 * Shows HTML text from a response by passing the "content" string inside its "data" object to
 * TextWebActivity.showHtmlText.
 */
package app.support.ui;

import com.jalverix.quarolor.activity.TextWebActivity;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TextWebCallback extends ApiCallback<ResponseBody> {
    public final TextWebActivity activity;

    public TextWebCallback(TextWebActivity textWebActivity) {
        this.activity = textWebActivity;
    }

    @Override // app.net.ApiCallback
    public void success(ResponseBody body) throws Exception {
        JSONObject data = new JSONObject(body.string()).optJSONObject("data");
        // Without a data object nothing is shown; a missing content field passes an empty string.
        if (data != null) {
            TextWebActivity.showHtmlText(activity, data.optString("content"));
        }
    }
}
