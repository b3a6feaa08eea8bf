/*
 * Handles the server reply to inviting users into a group from the chat member screen. An empty
 * reply counts as success and sends a group notify that lists the invited ids. Any other reply
 * text is shown to the user as a short toast.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.ChatMemberActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.net.ApiCallback;

public class ChatMemberInviteCallback extends ApiCallback<String> {
    public final ChatMemberActivity activity;
    public final Set userIds;
    public final GroupEntity group;

    public ChatMemberInviteCallback(ChatMemberActivity activity, Set userIds, GroupEntity group) {
        this.activity = activity;
        this.userIds = userIds;
        this.group = group;
    }

    @Override
    public void success(String s) throws Exception {
        if (TextUtils.isEmpty(s)) {
            // 发送群通知消息
            List<String> memberList = new ArrayList<>();
            // The raw Set is cast to Set<Integer>, so each element must be an Integer or the loop
            // throws ClassCastException; each id is added as its decimal string.
            for (Integer userId : ((Set<Integer>) this.userIds)) {
                memberList.add(String.valueOf(userId));
            }
            TGroupNotify groupNotify = new TGroupNotify(1, "", memberList);
            IMMessageManager.instance().sendNotify(groupNotify, this.group);
        } else {
            Toast.makeText(this.activity, s, Toast.LENGTH_SHORT).show();
        }
    }
}
