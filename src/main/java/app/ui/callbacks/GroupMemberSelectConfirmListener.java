/*
 * Confirms a group member selection from a dialog. Managers who are among the selected users are
 * counted, and the remaining managers are joined into a comma-separated id list. A group notice
 * carrying the selected users' ids is then built. With no selected manager, the notice is sent at
 * once and the screen closes; otherwise the reduced admin list is sent to the server first, and
 * GroupNotifyCallback sends the notice once the update succeeds.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import app.chat.api.ImActionController;
import app.session.proto.ChatSession;

import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.GroupMemberSelectActivity;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupMemberSelectConfirmListener implements DialogInterface.OnClickListener {
    public final GroupMemberSelectActivity activity;
    /**
     * This raw list is read both as users for the manager check and as ChatSession items for the
     * ids.
     */
    public final List selectedUsers;

    public GroupMemberSelectConfirmListener(GroupMemberSelectActivity activity, List selectedUsers) {
        this.activity = activity;
        this.selectedUsers = selectedUsers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringBuilder builder = new StringBuilder();
        int preselectedCount = 0;
        // keep the managers that are not among the selected users, count the ones that are
        Iterator admins = GroupMemberSelectActivity.getGroupEntity(activity).getManagers().iterator();
        while (admins.hasNext()) {
            UserEntity admin = (UserEntity) admins.next();
            if (GroupMemberSelectActivity.isUserInList(activity, admin, selectedUsers)) {
                preselectedCount++;
            } else {
                // A comma goes only between ids: managers 11, 12 and 13 with 12 selected give
                // "11,13" and a count of 1.
                builder.append(builder.length() == 0 ? "" : ",");
                builder.append(String.valueOf(admin.getImId()));
            }
        }
        List<String> userIds = new ArrayList<>();
        for (ChatSession user : (List<ChatSession>) selectedUsers) {
            userIds.add(String.valueOf(user.getImId()));
        }
        // The notice takes the id of every selected user, whether or not that user was a manager.
        TGroupNotify notify = new TGroupNotify(0, "", userIds);
        if (preselectedCount == 0) {
            IMMessageManager.instance().sendNotify(notify, GroupMemberSelectActivity.getGroupEntity(activity));
            activity.finish();
            return;
        }
        // The builder and notice are passed along so the callback applies the same admin string
        // and sends the same notice.
        ImActionController.getInstance().updateGroupAdmins(activity, GroupMemberSelectActivity.getGroupEntity(activity),
                builder.toString(), String.valueOf(IMLoginManager.instance().getIMId()), new GroupNotifyCallback(this, builder, notify));
    }
}
