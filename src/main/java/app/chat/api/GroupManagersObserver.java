/*
 * Applies a manager change after the server accepts it: the new managers string is written to the
 * local group entity, announced in the group by an extended IM message, and copied into the cached
 * finance group when one exists for the group's IM id. The callback gets success with an empty
 * string on acceptance and success with the server message on rejection, so callers tell the cases
 * apart by the string, not by which method is called. Every use of the callback is guarded, so it
 * may be null.
 */
package app.chat.api;

import android.content.Context;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import app.net.ApiCallback;
import app.prefs.LoginPrefs;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class GroupManagersObserver extends SafeBiConsumerObserver<ResponseBody> {
    public final ImActionController owner;
    public final GroupEntity group;
    public final String managers;
    public final Context context;
    public final ApiCallback<String> callback;

    public GroupManagersObserver(ImActionController owner, GroupEntity group, String managers,
                          Context context, ApiCallback<String> callback) {
        this.owner = owner;
        this.group = group;
        this.managers = managers;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            // 设置本地
            group.setManagers(managers);
            // Users of type 2 skip the announcement, but the local entity and the finance group
            // are still updated for them.
            if(LoginPrefs.getCurrentUser(context).getCUserType()!=2) {
                // 发消息
                IMMessageManager.instance().sendExtentExMessage(group.getImId(), false,
                        7,
                        new JSONObject()
                                .put("name", IMLoginManager.instance().getLoginInfo().getMainName())
                                .put("new_manager", managers).toString());
            }
            //更新群组状态信息的中的 admins 字段
            FinanceGroup financeGroup = IMGroupManager.instance().findFinanceGroup(group.getImId());
            // When no finance group is cached for this IM id, only the local entity changes.
            if (financeGroup != null) {
                financeGroup.setAdminsString(managers);
            }
            if (callback != null) {
                callback.success("");
            }
        } else {
            if (callback != null) {
                callback.success(json.optString(ImActionController.messageKey));
            }
        }
    }

    /**
     * Transport errors reach the callback's failure.
     */
    @Override
    public void accept(Throwable t) {
        if (callback != null) {
            callback.failure(t);
        }
    }
}
