/*
 * Confirms leaving a group from ChatMemberActivity. A manager first drops their own id from the
 * group's manager list on the server. A creator's exit is then sent as a member-change request,
 * and every other path ends with a type-4 group notify carrying the user's id. The order matters:
 * early returns skip the later steps.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.ChatMemberActivity;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import app.chat.api.ImActionController;
import app.session.proto.GroupModifyType;

public class GroupManagerExitListener implements DialogInterface.OnClickListener {
    public final ChatMemberActivity activity;
    public final GroupEntity group;

    public GroupManagerExitListener(ChatMemberActivity activity, GroupEntity group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only managers edit the manager list; others go straight to the leave notify below.
        if (group.isManager(ChatMemberActivity.getMyImId(activity))) {
            StringBuilder managersNew = new StringBuilder();

            for (UserEntity manager : group.getManagers()) {
                // Every manager except the current user is kept.
                if (manager.getImId() != ChatMemberActivity.getMyImId(activity)) {
                    // A comma goes only before the second and later ids: managers 11, 22, 33 with
                    // own id 22 give "11,33".
                    managersNew.append(managersNew.length() == 0 ? "" : ",");
                    managersNew.append(String.valueOf(manager.getImId()));
                }
            }

            // Sends the reduced list and the user's own id; a non-empty success reply is shown as
            // a toast.
            ImActionController.getInstance().updateGroupAdmins(activity, group, managersNew.toString(), String.valueOf(ChatMemberActivity.getMyImId(activity)), new ToastOnSuccessCallback(this));

            // For this one group type label, nothing else happens: no local manager update, no
            // creator step and no notify.
            if (TextUtils.equals(ChatMemberActivity.getGroupTypeItem(activity).getContent(), "税企群")) {
                return;
            }

            // The local entity is updated right after the request is sent, without waiting for its
            // reply.
            group.setManagers(managersNew.toString());

            if (group.getCreatorId() == ChatMemberActivity.getMyImId(activity)) {
                // The creator's exit goes out as a delete-type member change whose text is a
                // string resource filled with another manager's id; it then returns, so no notify
                // is sent.
                IMGroupManager.instance().reqChangeGroupMember(group.getImId(), GroupModifyType.GROUP_MODIFY_TYPE_DEL, String.format(activity.getString(R.string.commamd_change_creater), group.findAnotherManager(ChatMemberActivity.getMyImId(activity)).getImId()));
                return;
            }
        }

        // A one-element list holding the user's id is the notify's payload.
        List<String> arrayList = new ArrayList<>();
        arrayList.add(String.valueOf(ChatMemberActivity.getMyImId(activity)));
        IMMessageManager.instance().sendNotify(new TGroupNotify(4, "", arrayList), group);
    }
}
