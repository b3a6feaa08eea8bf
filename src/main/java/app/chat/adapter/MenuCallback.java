/*
 * Callback for VideoLongClickListener's popup. Its single matched item asks MessageAdapter to
 * recall the held video message with the message's display type; any other value is ignored.
 */
package app.chat.adapter;

import app.call.ui3.MessageLongPressPopup;

public class MenuCallback implements MessageLongPressPopup.ItemSelectListener {
    public final VideoLongClickListener holder;

    public MenuCallback(VideoLongClickListener holder) {
        this.holder = holder;
    }
    @Override
    public void onItemSelected(int index, String value) {
        switch (value) {
            case "g撤回":
                MessageAdapter.recallMessageFor(holder.owner.adapter,  holder.message, holder.message.getDisplayType());
        }
    }
}
