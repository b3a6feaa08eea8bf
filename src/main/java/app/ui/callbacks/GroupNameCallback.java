/*
 * Handles the server reply to renaming a group. The progress indicator is hidden on failure and on
 * success. An empty reply counts as success: it updates the group and posts a FinanceEvent with
 * code 3. When the group has an IM id, it also renames the local group, posts a sticky GroupEvent
 * and sends a rename notice before finishing. A non-empty reply is shown as a toast.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.event.FinanceEvent;
import com.jalverix.quarolor.im.imservice.event.GroupEvent;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.ModifyGroupNameActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import app.net.ApiCallback;
import app.prefs.LoginPrefs;

public class GroupNameCallback extends ApiCallback<String> {
    public final ModifyGroupNameClickListener owner;
    public final FinanceGroup group;
    public final String name;

    public GroupNameCallback(ModifyGroupNameClickListener owner, FinanceGroup group, String name) {
        this.owner = owner;
        this.group = group;
        this.name = name;
    }

    @Override
    public void failure() {
        super.failure();
        owner.activity.loddingProgress.hide();
    }

    @Override
    public void success(String msg) throws Exception {
        owner.activity.loddingProgress.hide();
        if (TextUtils.isEmpty(msg)) {
            group.gname = name;
            // The name change and this event happen before the membership check, so they stay in
            // effect even when the toast below is shown.
            EventBus.getDefault().post(new FinanceEvent(3, group));
            // 发送通知
            if (ModifyGroupNameActivity.getGroupImid(owner.activity) != -1) {
                // The notice carries type 2, the new name and an empty id list.
                TGroupNotify groupNotify = new TGroupNotify(2, name, new ArrayList<>());
                GroupEntity groupEntity = IMGroupManager.instance().findGroup(ModifyGroupNameActivity.getGroupImid(owner.activity));
                if (groupEntity != null) {
                    // Continues when the current IM id is a member, or when the logged-in user's
                    // type is 2 even if that user is not a member.
                    if (groupEntity.getlistGroupMemberIds().contains(IMLoginManager.instance().getIMId()) || LoginPrefs.getCurrentUser(owner.activity).getCUserType() == 2) {
                        groupEntity.setMainName(name);
                        GroupEvent groupEvent = new GroupEvent(GroupEvent.Event.CHANGE_GROUP_MEMBER_SUCCESS, ModifyGroupNameActivity.getGroupImid(owner.activity));
                        groupEvent.setGroupEntity(groupEntity);
                        // Posted sticky so that a subscriber registering later still receives the
                        // updated entity.
                        EventBus.getDefault().postSticky(groupEvent);
                        IMMessageManager.instance().sendNotify(groupNotify, groupEntity);
                        owner.activity.finish();
                        return;
                    }
                }
                // Reached when the group is not found locally or the user passes neither check;
                // the activity stays open.
                Toast.makeText(owner.activity, "你已不在该群", Toast.LENGTH_SHORT).show();
            } else {
                owner.activity.finish();
            }
        } else {
            Toast.makeText(owner.activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
