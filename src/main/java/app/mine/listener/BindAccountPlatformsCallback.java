/*
 * Parses the server reply that lists the linked platforms. When its result field is the string
 * "true", the wechat and qq values are shown on the activity and stored in its bind-id array. Slot
 * 0 and text position 0 hold wechat, and slot 1 and position 1 hold qq.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.BindAccountActivity;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class BindAccountPlatformsCallback extends ApiCallback<ResponseBody> {
    public final BindAccountActivity activity;

    public BindAccountPlatformsCallback(final BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObj = new JSONObject(responseBody.string());
        // Only the exact string "true" counts as success, and any other value leaves the screen
        // unchanged. A missing key makes getString throw out of success.
        if (jsonObj.getString("result").equals("true")) {
            // The platforms field comes as a JSON string inside the reply, so it is parsed a
            // second time.
            JSONObject platforms = new JSONObject(jsonObj.getString("platforms"));
            BindAccountActivity.updateBindText(this.activity, platforms.getString("wechat"), 0);
            BindAccountActivity.updateBindText(this.activity, platforms.getString("qq"), 1);
            BindAccountActivity.getBindIds(this.activity)[0] = platforms.getString("wechat");
            BindAccountActivity.getBindIds(this.activity)[1] = platforms.getString("qq");
        }
    }
}
