/*
 * Handles the reply to inviting users from the all-members screen. An empty reply counts as
 * success and sends a group notify with the invited ids to the group the activity holds when the
 * reply arrives. A non-empty reply is ignored and shows no message.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.GroupAllMemberActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.net.ApiCallback;

public class GroupAllMemberInviteCallback extends ApiCallback<String> {
    public final GroupAllMemberActivity activity;
    public final Set userIds;

    public GroupAllMemberInviteCallback(GroupAllMemberActivity activity, Set userIds) {
        this.activity = activity;
        this.userIds = userIds;
    }

    @Override
    public void success(String s) throws Exception {
        if (TextUtils.isEmpty(s)) {
            // 发送群通知消息
            List<String> memberList = new ArrayList<>();
            // Each element of the raw set must be an Integer, or this cast loop throws
            // ClassCastException.
            for (Integer userId : ((Set<Integer>) this.userIds)) {
                memberList.add(String.valueOf(userId));
            }
            TGroupNotify groupNotify = new TGroupNotify(1, "", memberList);
            IMMessageManager.instance().sendNotify(groupNotify, GroupAllMemberActivity.getGroupEntity(this.activity));
        }
    }
}
