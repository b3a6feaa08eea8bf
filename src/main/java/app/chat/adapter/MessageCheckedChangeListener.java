package app.chat.adapter;

import com.jalverix.quarolor.im.ui.widget.message.BaseMsgRenderView;
import com.quarolor.data.entity.MessageEntity;

/**
 * The check box of a row in multi-select mode: selects or unselects its message (every part of a
 * split message together) and tells the screen the new count. Answers whether the message is
 * selected afterwards.
 */
public class MessageCheckedChangeListener implements BaseMsgRenderView.OnCheckedChangeListener {
    public final MessageAdapter2 adapter;

    public MessageCheckedChangeListener(MessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onCheckedChange(MessageEntity message, boolean isChecked) {
        boolean sameMsgId = message.getId() != null && message.getId() < 0L;
        if (isChecked) {
            adapter.select(message, sameMsgId);
        } else {
            adapter.unselect(message, sameMsgId);
        }
        adapter.notifyModeStateChange();
        return adapter.isSelected(message);
    }
}
