/*
 * Handles the server's reply to unbinding one platform. On a result of "true" it rewrites the text
 * and the bind id at index minus one, so index 1 updates slot 0 and index 2 updates slot 1. Any
 * other result shows the server's message instead.
 */
package app.mine.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.BindAccountActivity;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class BindAccountUnbindCallback extends ApiCallback<ResponseBody> {
    public final BindAccountActivity activity;
    public final int index;

    public BindAccountUnbindCallback(final BindAccountActivity activity, final int i) {
        this.activity = activity;
        this.index = i;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObj = new JSONObject(responseBody.string());
        if (jsonObj.getString("result").equals("true")) {
            BindAccountActivity.updateBindText(activity, "", this.index - 1);
            BindAccountActivity.getBindIds(activity)[this.index -1] = "";
        } else {

            // getString throws if the reply has no message key, so a failure reply must carry one.
            BaseActivity.show(this.activity, jsonObj.getString("message"));
        }
    }
}
