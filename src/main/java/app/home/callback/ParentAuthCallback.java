package app.home.callback;

import android.app.Activity;
import android.net.Uri;

import com.jalverix.quarolor.h5.UserCenterVIPActivity;

import app.net.ApiCallback;
import app.crm.service.ServerUrls;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Home支持用户中心的跳转
 */
public final class ParentAuthCallback extends ApiCallback<ResponseBody> {
    /**
     * Opens the auth look page. A network failure or any non-"success" result opens fallbackUrl
     * instead.
     */
    public final String url;
    public final String fallbackUrl;
    public final Activity activity;


    public ParentAuthCallback(String url, Activity activity, String fallbackUrl) {
        this.url = url;
        this.activity = activity;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public void failure() {

        activity.startActivity(UserCenterVIPActivity.createIntent(activity, fallbackUrl));
    }

    @Override
    public void success(ResponseBody t) throws Exception {
        JSONObject jsonObject = new JSONObject(t.string());
        String result = jsonObject.getString("result");
        if (result.equals("success")) {
            JSONObject data = jsonObject.getJSONObject("data");
            String redirect_online = data.optString("online");
            String redirect_offline = data.optString("offline");
            // The field is copied first because the local url declared below shadows it.
            String urlSnap = url;
            // online and offline default to "" when absent. The values are URL-encoded before
            // insertion.
            final String url = String.format("%su/v1/auth/look?redirect_online=%s&redirect_offline=%s&u_snap=%s",
                    ServerUrls.userCenterUrl,
                    Uri.encode(redirect_online),
                    Uri.encode(redirect_offline),
                    urlSnap);

            activity.startActivity(UserCenterVIPActivity.createIntent(activity, url));

        } else {
                activity.startActivity(UserCenterVIPActivity.createIntent(activity, fallbackUrl));
        }
    }
}
