/*
 * Click handler for a row's enter button that hands the bound message item and its row position to
 * ServiceNotificationAct.openMessageOf, using the activity held by the adapter that created it.
 */
package app.support.ui;

import android.view.View;

import com.jalverix.quarolor.activity.ServiceNotificationAct;
import com.jalverix.quarolor.bean.MessageItem;

public class MessageClickListener implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public final MessageItem item;
    public final int position;

    public MessageClickListener(NotificationAdapter notificationAdapter, MessageItem messageItem, int i) {
        this.adapter = notificationAdapter;
        this.item = messageItem;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ServiceNotificationAct.openMessageOf(adapter.activity, item, position);
    }
}
