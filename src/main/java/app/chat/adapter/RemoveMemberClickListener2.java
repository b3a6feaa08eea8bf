package app.chat.adapter;

import android.view.View;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.quarolor.data.entity.UserEntity;

import app.chat.api.ImActionController;

/**
 * Takes the manager role from the member of the row: sends the group's manager list without
 * that member ("12,34"); GroupManagerCallback applies it when the server agrees.
 */
public class RemoveMemberClickListener2 implements View.OnClickListener {
    public final UserClickListener owner;

    public RemoveMemberClickListener2(UserClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        GroupEntity group = GroupMemberAdapter2.getGroup(owner.owner);
        StringBuilder builder = new StringBuilder();
        for (UserEntity manager : group.getManagers()) {
            if (manager.getImId() != owner.user.getImId()) {
                builder.append(builder.length() == 0 ? "" : ",");
                builder.append(manager.getImId());
            }
        }
        ImActionController.getInstance().updateGroupAdmins(GroupMemberAdapter2.getActivity(owner.owner), group,
                builder.toString(), String.valueOf(IMLoginManager.instance().getIMId()),
                new GroupManagerCallback(this, builder));
    }
}
