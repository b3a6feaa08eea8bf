/*
 * Stores a group's manager list on the given GroupEntity from a JSON reply: the server's "data"
 * string is used when "result" is true and the string is non-empty, and every other outcome,
 * including the no-argument failure, falls back to the creator id alone as text.
 */
package app.chat.api;

import android.text.TextUtils;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class GroupManagersCallback extends ApiCallback<ResponseBody> {
    public final ImActionController owner;
    public final GroupEntity group;

    public GroupManagersCallback(ImActionController owner, GroupEntity group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void failure() {
        super.failure();
        group.setManagers(String.valueOf(group.getCreatorId()));
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            String data = json.optString("data");
            // For example, creator id 1001 with an empty "data" stores "1001".
            group.setManagers(TextUtils.isEmpty(data) ? String.valueOf(group.getCreatorId()) : data);
        } else {
            group.setManagers(String.valueOf(group.getCreatorId()));
        }
    }
}
