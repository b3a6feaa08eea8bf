/*
 * Parses the recent-contacts response into NLRecentUser entries and appends them to the chooser
 * activity's recent list. It skips the current user id and stops once the list holds 10.
 * Afterwards it either hides the recent section when the list is empty, or publishes the list
 * through the static RECENTLIST and redraws the adapter.
 */
package app.allavik.listener;

import android.view.View;

import app.contact.db.UserCache;
import app.net.ApiCallback;

import com.jalverix.quarolor.allavik.activity.NLChooseActivity;
import com.jalverix.quarolor.allavik.bean.NLRecentUser;
import com.quarolor.data.bean.UserRemark;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentUsersCallback extends ApiCallback<ResponseBody> {


    public final NLChooseActivity activity;

    public RecentUsersCallback(NLChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        // data.userList is read before result is checked, so with getJSONObject and getJSONArray a
        // response missing either key throws JSONException here.
        JSONArray userList = json.getJSONObject("data").getJSONArray("userList");
        if (json.optString("result").equals("true")) {
            if (userList != null) {
                for (int i = 0; i < userList.length(); i++) {
                    JSONObject userJson = (JSONObject) userList.get(i);
                    NLRecentUser user = new NLRecentUser();
                    user.userid = userJson.optString("c_uid");
                    // The current user's own entry is skipped and does not count toward the 10.
                    if (!user.userid.equals(NLChooseActivity.getCurrentUserId(activity))) {
                        // A cached remark replaces the server username whenever the map holds one
                        // for this id, even an empty remark.
                        UserRemark r = UserCache.getInstance().getUserRemarkMap().get(user.userid);
                        if (r != null) {
                            user.name = r.remark;
                        } else {
                            user.name = userJson.optString("c_username");
                        }
                        user.photo = userJson.optString("c_photo");
                        NLChooseActivity.getRecentUsers(activity).add(user);
                        // Entries are appended to whatever the list already holds, and the loop
                        // breaks once it reaches 10 or more.
                        if (NLChooseActivity.getRecentUsers(activity).size() >= 10) {
                            break;
                        }
                    }
                }
            }
        }
        // When the list is empty the title layout is hidden, and RECENTLIST and the adapter are
        // left untouched.
        if (NLChooseActivity.getRecentUsers(activity).size() == 0) {
            NLChooseActivity.getRecentTitleLayout(activity).setVisibility(View.GONE);
            return;
        }
        NLChooseActivity.RECENTLIST = NLChooseActivity.getRecentUsers(activity);
        NLChooseActivity.getRecentAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void failure() {

    }
}
