/*
 * Converts a server reply of per-application counts into a map from application id to badge text,
 * then hands the map to the wrapped callback. Counts of zero are dropped, counts above 99 become
 * "99+", and items without an application id are skipped. The wrapped callback gets failure() if
 * the result flag is false or the data array is empty.
 */
package app.home;

import android.text.TextUtils;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BadgeCountCallback extends ApiCallback<ResponseBody> {
    public final ApiCallback callback;
    public final AppAuthManager service;


    public BadgeCountCallback(AppAuthManager service, ApiCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void failure() {
        // The base handling runs first, then the wrapped callback learns of the failure.
        super.failure();
        callback.failure();
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject response = new JSONObject(responseBody.string());
        if (response.optBoolean("result")) {
            Map<String, String> badges = new HashMap<>();
            JSONArray data = response.optJSONArray("data");
            if (data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    // A missing count defaults to "0", which leads to the item being dropped
                    // below.
                    String count = item.optString("count", "0");
                    String info = "";
                    // Examples: "0" gives empty text, so the item is skipped; "120" gives "99+";
                    // "7" stays "7".
                    if (Integer.valueOf(count).intValue() == 0) {
                        info = "";
                    } else if (Integer.valueOf(count).intValue() > 99) {
                        info = "99+";
                    } else {
                        info = count;
                    }
                    String app = item.optString("applicationId", "");
                    // An entry is stored only when it has both an application id and non-empty
                    // badge text.
                    if (!TextUtils.isEmpty(app) && !TextUtils.isEmpty(info)) {
                        badges.put(app, info);
                    }
                }
                // The map can be empty even here, for example when every count was zero.
                callback.success(badges);
            } else {
                callback.failure();
            }
        } else {
            callback.failure();
        }
    }
}
