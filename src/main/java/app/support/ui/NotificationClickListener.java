/*
 * Click handler for one notification row: it holds the adapter, the message and its row position
 * from construction. On click it asks ServiceNotificationAct to open that message through the
 * adapter's activity.
 */
package app.support.ui;

import android.view.View;

import com.jalverix.quarolor.activity.ServiceNotificationAct;
import com.jalverix.quarolor.bean.MessageItem;

public class NotificationClickListener implements View.OnClickListener {
    public final NotificationAdapter owner;
    public final MessageItem item;
    public final int position;

    public NotificationClickListener(NotificationAdapter owner, MessageItem item, int position) {
        this.owner=owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ServiceNotificationAct.openMessageOf(owner.activity,item,position);
    }
}
