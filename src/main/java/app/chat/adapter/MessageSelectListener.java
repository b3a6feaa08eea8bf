/*
 * Handles check-box changes on message render views by adding or removing the message in
 * MessageAdapter2's selection map through its access helpers, with a cap of 50 distinct selected
 * entries. onCheckedChange compares the map size before and after toggleSelection and raises a
 * mode-state change whenever the size moved.
 */
package app.chat.adapter;

import app.util.DialogHelper;
import com.jalverix.quarolor.im.ui.widget.message.BaseMsgRenderView;
import com.quarolor.data.entity.MessageEntity;

import java.util.HashSet;

public class MessageSelectListener implements BaseMsgRenderView.OnCheckedChangeListener {
    public final MessageAdapter2 adapter;

    public MessageSelectListener(MessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onCheckedChange(MessageEntity message, boolean isChecked) {
        // The size is read before the toggle so that a real add or remove can be told apart from a
        // refused or no-op toggle. Either change forces a true result, even when unchecking.
        int num = MessageAdapter2.accessSelectedMessages(adapter).size();
        boolean command = toggleSelection(message, isChecked);
        if (num != MessageAdapter2.accessSelectedMessages(adapter).size()) {
            MessageAdapter2.accessNotifyModeStateChange(adapter);
            command = true;
        }

        return command;
    }

    public final boolean toggleSelection(MessageEntity message, boolean block) {
        if (block) {
            if (isSelected(message)) return true;

            // The cap counts distinct map values, so duplicates count once. With 50 distinct
            // values a new check is refused and the toast is shown; the toast is built on first
            // use and reused after that.
            if (new HashSet<>(MessageAdapter2.accessSelectedMessages(adapter).values()).size() == 50) {
                if (adapter.toast == null) {
                    adapter.toast = DialogHelper.makeToast(MessageAdapter2.accessActivity(adapter), "已达到最大选择数");
                }
                adapter.toast.show();
                return false;
            }

            MessageAdapter2.accessSelect(adapter, message, message.getId() < 0);
            return true;
        } else {
            MessageAdapter2.accessUnselect(adapter, message, message.getId() < 0);
            return false;
        }
    }

    public boolean isSelected(MessageEntity message) {
        return MessageAdapter2.accessIsSelected(adapter, message);
    }
}
