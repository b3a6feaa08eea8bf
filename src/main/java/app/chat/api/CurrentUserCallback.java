/*
 * Applies feature switches from the "data" object of the current-user reply. It does so only when
 * the logged-in user still matches the user id the request was made for.
 */
package app.chat.api;

import android.text.TextUtils;

import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

import app.net.ApiCallback;
import app.core.common.config.FeatureSwitch;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CurrentUserCallback extends ApiCallback<ResponseBody> {

    public final ImActionController owner;
    public final String userId;

    public CurrentUserCallback(ImActionController owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void success(ResponseBody s) throws Exception {
        JSONObject object = new JSONObject(s.string());
        // ignore the answer if the logged-in user changed meanwhile
        if (TextUtils.equals(IMLoginManager.instance().getUserId(), userId)) {
            // optJSONObject returns null when "data" is missing or is not an object, and that null
            // goes straight to FeatureSwitch.loadFromJson.
            FeatureSwitch.loadFromJson(object.optJSONObject("data"));
        }
    }
}
