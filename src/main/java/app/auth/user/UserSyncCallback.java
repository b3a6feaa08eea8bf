/*
 * Completes one roaming query started by UserSyncAction: it lowers the shared pending counter and
 * passes the reply to RoamManager.updateRoamConfig for the user.
 */
package app.auth.user;

import app.chat.export.RoamManager;
import com.quarolor.data.bean.UserInfo.UserBean;

import app.net.ValueCallback2;
import org.json.JSONObject;

public class UserSyncCallback extends ValueCallback2<JSONObject> {

    public final UserSyncAction parent;
    public final UserBean user;

    public UserSyncCallback(UserSyncAction action, UserBean bean) {
        parent = action;
        user = bean;
    }

    @Override
    public void onValue(JSONObject response) {
        // Decrementing first restores the counter even if updateRoamConfig throws.
        parent.pendingCount.decrementAndGet();
        RoamManager.updateRoamConfig(parent.context, user.getCUserId(), response);
    }
}
