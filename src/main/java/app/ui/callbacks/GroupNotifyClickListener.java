/*
 * Dialog button handler that sends a type-3 group notify to its group through IMMessageManager,
 * with empty text and an empty id list.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.ChatMemberActivity;

import java.util.ArrayList;

public class GroupNotifyClickListener implements DialogInterface.OnClickListener {
    public final ChatMemberActivity activity;
    public final GroupEntity group;

    public GroupNotifyClickListener(ChatMemberActivity activity, GroupEntity group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any button this handler is attached to sends the
        // notify. Unlike the exit listener's type 4, no user id is included.
        IMMessageManager.instance().sendNotify(new TGroupNotify(3, "", new ArrayList<>()), group);
    }
}
