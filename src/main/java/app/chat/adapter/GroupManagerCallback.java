/*
 * Handles the server reply after a group's manager list is changed from
 * RemoveMemberClickListener2. On the empty reply it stores the new manager string on the group. It
 * then sends a group notify that lists the affected member's IM id. Any other reply is shown as a
 * short toast.
 */
package app.chat.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import app.net.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerCallback extends ApiCallback<String> {
    public final RemoveMemberClickListener2 owner;
    /**
     * Holds the new manager list text; it is only read when the reply is empty.
     */
    public final StringBuilder builder;

    public GroupManagerCallback(RemoveMemberClickListener2 owner, StringBuilder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void success(String s) throws Exception {
        // an empty response means the change succeeded
        if (TextUtils.isEmpty(s)) {
            GroupMemberAdapter2.getGroup(owner.owner.owner).setManagers(builder.toString());
            List<String> memberIds = new ArrayList<>();
            memberIds.add(String.valueOf(owner.owner.user.getImId()));
            TGroupNotify notify = new TGroupNotify(0, "", memberIds);
            // The notify goes to the same group object whose managers were just updated.
            IMMessageManager.instance().sendNotify(notify, GroupMemberAdapter2.getGroup(owner.owner.owner));
        } else {
            Toast.makeText(GroupMemberAdapter2.getActivity(owner.owner.owner), s, Toast.LENGTH_SHORT).show();
        }
    }
}
