/*
 * Loads friend requests from the server reply, rebuilds the activity's request list in reply order
 * and then refreshes the adapter.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.NewFriendsActivity;
import com.jalverix.quarolor.im.ui.activity.NewFriendsActivity.ApplyEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class NewFriendsLoadCallback extends ApiCallback<ResponseBody> {
    public final NewFriendsActivity activity;

    public NewFriendsLoadCallback(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject obj = new JSONObject(body.string());
        // Only the string result "true" replaces the list; any other value leaves the old rows,
        // and a missing key makes getString throw a JSONException out of success.
        if (obj.getString("result").equals("true")) {
            JSONArray list = obj.getJSONArray("applyList");
            NewFriendsActivity.getApplyList(activity).clear();
            for (int i = 0; i < list.length(); i++) {
                JSONObject jsonRecord = (JSONObject) list.get(i);
                // Each ApplyEntity is an inner class of the activity, so it is created through
                // that instance.
                ApplyEntity entity = activity.new ApplyEntity(jsonRecord);
                NewFriendsActivity.getApplyList(activity).add(entity);
            }
            NewFriendsActivity.getFriendAdapter(activity).notifyDataSetChanged();
        }
    }
}
