/*
 * Handles a choice from the image long-press popup. Only the recall label acts, recalling the
 * message through the adapter with its display type; any other text is ignored.
 */
package app.chat.adapter;

import app.call.ui3.MessageLongPressPopup;

public class ImageRecallCallback implements MessageLongPressPopup.ItemSelectListener {

    public final ImageLongClickListener holder;

    public ImageRecallCallback(ImageLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(int pos, String menuText) {
        switch (menuText) {
            case "g撤回":
                MessageAdapter.recallMessageFor(holder.owner.adapter,holder.message, holder.message.getDisplayType());
                return;
        }
    }
}
