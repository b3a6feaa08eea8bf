/*
 * Receives ShareSDK login callbacks and turns a completed authorization into the profile
 * parameters passed to ApiView.onResult. On completion it parses the platform database export as
 * JSON. It maps userID, icon, nickname and gender to outid, avatar, nickName and sex. Cancel,
 * error and a JSON failure all end in callback.showLoading.
 */
package app.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import app.auth.user.ApiView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareAuthListener implements PlatformActionListener {
    public final ShareHelper owner;
    public final ApiView callback;

    public ShareAuthListener(ShareHelper owner, ApiView callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        callback.showLoading();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        platform.getDb().exportData();
        try {
            JSONObject json = new JSONObject(platform.getDb().exportData());
            String userId = json.getString("userID");
            String image = json.getString("icon");
            String nickName = json.getString("nickname");
            String gender = json.getString("gender");
            // A non-numeric gender makes Integer.parseInt throw NumberFormatException, which the
            // JSONException catch below does not cover.
            int sex = Integer.parseInt(gender);
            HashMap<String, Object> params = new HashMap<>();
            params.put("outid", userId);
            params.put("avatar", image);
            params.put("nickName", nickName);
            params.put("sex", sex);
            callback.onResult(userId, params);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.showLoading();
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        callback.showLoading();
        throwable.printStackTrace();
    }
}
