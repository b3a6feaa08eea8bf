/*
 * Long-click handler for a notification row. It asks ServiceNotificationAct to show a delete
 * dialog for the message's cid and for the row position captured when the listener was built.
 */
package app.support.ui;

import android.view.View;

import com.jalverix.quarolor.activity.ServiceNotificationAct;
import com.jalverix.quarolor.bean.MessageItem;

public class NotificationLongClickListener implements View.OnLongClickListener {
    public final NotificationAdapter owner;
    public final MessageItem item;
    public final int position;
    public NotificationLongClickListener(NotificationAdapter owner, MessageItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        ServiceNotificationAct.showDeleteDialogOf(owner.activity,item.getCid(),position);
        // Returning true consumes the long click, so no normal click follows after the
        // dialog.
        return true;
    }
}
