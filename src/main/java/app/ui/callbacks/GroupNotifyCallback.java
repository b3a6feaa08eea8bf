/*
 * Finishes the admin update started by GroupMemberSelectConfirmListener. An empty reply means
 * success: the group's managers are set to the comma-separated id list, the prepared group notice
 * is sent and the selection screen closes. A non-empty reply is shown as a toast instead, and
 * failure is left to the base class.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import app.net.ApiCallback;

import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.GroupMemberSelectActivity;

public class GroupNotifyCallback extends ApiCallback<String> {
    public final GroupMemberSelectConfirmListener parentListener;
    public final StringBuilder builder;
    public final TGroupNotify notify;

    public GroupNotifyCallback(GroupMemberSelectConfirmListener listener, StringBuilder builder, TGroupNotify notify) {
        this.parentListener = listener;
        this.builder = builder;
        this.notify = notify;
    }

    @Override
    public void success(String output) throws Exception {
        // The notice goes out only after the server accepts the admin change.
        if (TextUtils.isEmpty(output)) {
            GroupMemberSelectActivity.getGroupEntity(parentListener.activity).setManagers(builder.toString());
            IMMessageManager.instance().sendNotify(notify, GroupMemberSelectActivity.getGroupEntity(parentListener.activity));
            parentListener.activity.finish();
        } else {
            Toast.makeText(parentListener.activity, output, Toast.LENGTH_SHORT).show();
        }
    }
}
