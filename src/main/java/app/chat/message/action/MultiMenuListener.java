/*
 * Handles the multi-message popup choice. Forwarding is done here; other items go to the adapter's
 * onMenuItemClick.
 */
package app.chat.message.action;

import android.app.Activity;
import android.widget.Toast;

import com.jalverix.quarolor.R;

import app.chat.export.IntentNavigator;
import app.call.ui3.MessageLongPressPopup;

public class MultiMenuListener implements MessageLongPressPopup.ItemSelectListener {

    public final MultiLongClickListener host;

    public MultiMenuListener(MultiLongClickListener host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(int index, String item) {
        switch (item) {
            case "a转发":
                // Only a valid message is forwarded; otherwise a short toast is shown and nothing
                // is sent.
                if (host.message.isValid()) {
                    // The adapter's context is cast to Activity, so this path needs the adapter to
                    // hold an Activity. A copy made for the login user is passed along with the
                    // chooser title string.
                    IntentNavigator.openChooseSend((Activity) MessageViewHolder.getAdapter(host.owner).getContext(),
                            host.message.copyForForward(MessageViewHolder.getAdapter(host.owner).getLoginUser()),
                            MessageViewHolder.getAdapter(host.owner).getContext().getString(R.string.title_change_chat));
                } else {
                    Toast.makeText(MessageViewHolder.getAdapter(host.owner).getContext(), "无效的[聊天记录]", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                MessageViewHolder.getAdapter(host.owner).onMenuItemClick(host.message, item);
                break;
        }
    }
}
