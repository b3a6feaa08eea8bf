/*
 * Replaces a message in MessageAdapter's item list with an updated copy, scanning from the end
 * toward index 0. A match on both id and msgId stores the new copy, refreshes only that row and
 * ends the scan. With no such match, the whole list is refreshed.
 */
package app.chat.adapter;

import com.quarolor.data.entity.MessageEntity;

public class MessageUpdateTask implements Runnable {
    public final MessageAdapter owner;
    public final MessageEntity message;

    public MessageUpdateTask(MessageAdapter owner, MessageEntity message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        long id = message.getId();
        int msgId = message.getMsgId();
        int index = MessageAdapter.getItems(owner).size() - 1;

        int replacedCount = 0;

        // The loop runs down to index 0, so every item is checked.
        for (; index >= 0; index--) {
            Object item = MessageAdapter.getItems(owner).get(index);
            if (item instanceof MessageEntity) {
                MessageEntity entity = (MessageEntity) item;
                // 显示类型 10: 同一 msgId 只保留第一个(从后往前)
                if (message.getDisplayType() == 10 && entity.getMsgId() == msgId) {
                    if (replacedCount == 0) {
                        MessageAdapter.getItems(owner).set(index, message);
                        replacedCount++;
                    } else {
                        MessageAdapter.getItems(owner).remove(index);
                    }
                }
                if (entity.getId().longValue() == id && entity.getMsgId() == msgId) {
                    MessageAdapter.getItems(owner).set(index, message);
                    owner.notifyItemChanged(index);
                    return;
                }
            }
        }
        owner.notifyDataSetChanged();
    }
}
