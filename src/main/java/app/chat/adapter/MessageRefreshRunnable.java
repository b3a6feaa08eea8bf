package app.chat.adapter;

import com.quarolor.data.entity.MessageEntity;

/**
 * Redraws the row of one message, posted so it runs after the current layout pass.
 */
public class MessageRefreshRunnable implements Runnable {
    public final MessageAdapter2 adapter;
    public final MessageEntity entity;

    public MessageRefreshRunnable(MessageAdapter2 adapter, MessageEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void run() {
        int position = adapter.indexOf(entity);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
