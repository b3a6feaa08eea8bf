/*
 * Sets the activity's current tab value from the server's "maxGroupNum" and then refreshes the
 * fragments. A failed call or a false "result" uses 30 instead. The refresh runs after a failure
 * and after a parsed response alike.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.OAForwardSelectActivity;

import app.net.ApiCallback;
import org.json.JSONObject;

public class OAForwardSelectCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final OAForwardSelectActivity activity;

    public OAForwardSelectCallback(OAForwardSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {
        OAForwardSelectActivity.setCurrentTab(activity, 30);
        OAForwardSelectActivity.callRefreshFragments(activity);
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        JSONObject response = new JSONObject(responseBody.string());
        if (response.optBoolean("result")) {
            // optInt returns 0 when "maxGroupNum" is missing or not a number, so a successful
            // response without it sets 0, not 30.
            OAForwardSelectActivity.setCurrentTab(activity, response.optInt("maxGroupNum"));
        } else {
            OAForwardSelectActivity.setCurrentTab(activity, 30);
        }

        OAForwardSelectActivity.callRefreshFragments(activity);
    }
}
