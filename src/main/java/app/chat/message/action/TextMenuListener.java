/*
 * Copying, the "i诺铃" entry and the group-bot reply are served here from the host's TextView; every
 * other item falls through to the adapter's onMenuItemClick.
 */
package app.chat.message.action;

import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

import app.call.ui3.MessageLongPressPopup;
import app.chat.message.ui.ChatDataProvider;

/**
 * 文本消息长按菜单项的处理
 */

public class TextMenuListener implements MessageLongPressPopup.ItemSelectListener {
    public final TextLongClickListener host;

    public TextMenuListener(TextLongClickListener host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(int index, String item) {
        switch (item) {
            case "i诺铃":
                // Builds the intent from 0 and the text currently shown in the TextView, not from
                // the message object.
                MessageViewHolder.getAdapter(host.owner).getContext().startActivity(AllaVikNewActivity.createIntent(MessageViewHolder.getAdapter(host.owner).getContext(), 0, host.textView.getText().toString()));
                break;
            case "b复制":
                MessageHelper.copyToClipboard(MessageViewHolder.getAdapter(host.owner).getContext(), host.textView.getText());
                break;
            case "h群机器人":
                // Passes the adapter's chat data provider, the TextView and the message to
                // ChatDataProvider.sendReply.
                ChatDataProvider.sendReply(MessageViewHolder.getAdapter(host.owner).getChatDataProvider(), host.textView, host.message);
                break;
            default:
                MessageViewHolder.getAdapter(host.owner).onMenuItemClick(host.message, item);
                break;
        }
    }
}
