/*
 * Appends one message to the customer-service chat list on the UI path. It keeps the view pinned
 * to the bottom only if the user was already there.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;
import com.quarolor.data.entity.MessageEntity;

public class CsChatAddMessageRunnable implements Runnable {
    public final CsChatActivity activity;
    public final MessageEntity entity;
    public CsChatAddMessageRunnable(CsChatActivity activity,MessageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void run() {
        int beforeItemCount = CsChatActivity.getChatAdapter(activity).getItemCount();
        CsChatActivity.getChatAdapter(activity).addItem(entity);
        // only follow the new message when the list was scrolled to its last item
        if(CsChatActivity.getLayoutManager(activity).findLastVisibleItemPosition() == beforeItemCount - 1)
            CsChatActivity.getMessageList(activity).scrollToPosition(CsChatActivity.getChatAdapter(activity).getItemCount() - 1);
    }
}
