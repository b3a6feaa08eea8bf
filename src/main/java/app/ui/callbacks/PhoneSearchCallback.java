/*
 * Handles the reply to a phone number search.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.PhoneSearchActivity;

import app.chat.export.IntentNavigator;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 搜索结果
 */
public class PhoneSearchCallback extends ApiCallback<ResponseBody> {
    public final PhoneSearchActivity activity;

    public PhoneSearchCallback(PhoneSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {
        PhoneSearchActivity.doShowNoResult(activity);
    }

    @Override
    public void success(ResponseBody data) throws Exception {
        // The body is read once as JSON. A match needs result true and a user object, and then the
        // profile is opened by the searched phone number; otherwise the no-result view is shown.
        JSONObject response = new JSONObject(data.string());
        if (response.getBoolean("result") &&
                (null != response.optJSONObject("user"))) {
            IntentNavigator.openPersonInfoByPhone(activity, PhoneSearchActivity.getSearchKey(activity), "", "");
        } else {
            PhoneSearchActivity.doShowNoResult(activity);
        }
        // The search layout's click listener is set back to the activity after either branch of a
        // successful reply.
        PhoneSearchActivity.getSearchLayout(activity).setOnClickListener(activity);
    }
}
