package app.base.core.im.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.MessageEntity;

/**
 * Scrolls the chat to a message once the list has settled: to the given position, or, when that
 * is unknown (negative), to where the message is found.
 */
public class ScrollToMessageTask implements Runnable {
    public final ChatActivity activity;
    public final MessageEntity entity;
    public final int position;

    public ScrollToMessageTask(ChatActivity activity, MessageEntity entity, int position) {
        this.activity = activity;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void run() {
        int target = position;
        if (target < 0 && entity != null) {
            target = ChatActivity.getMessageAdapter(activity).getPositionByMsgId(entity.getMsgId());
            if (target < 0) {
                target = ChatActivity.getMessageAdapter(activity).getPosition(entity);
            }
        }
        if (target >= 0) {
            ChatActivity.scrollToPositionWithOffset(activity, target, 0);
        }
    }
}
