/*
 * Acts on an item picked from the image popup. The add-emoji entry is handled here; every other
 * item goes to the adapter's onMenuItemClick.
 */
package app.chat.message.action;

import app.chat.api.ImActionController;
import app.call.ui3.MessageLongPressPopup;

public class ImageMenuListener implements MessageLongPressPopup.ItemSelectListener {

    public final ImageLongClickListener host;

    public ImageMenuListener(ImageLongClickListener host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(int index, String item) {
        switch (item) {
            case "f添加表情":
                // The url from getUrl(true) and the message's path are both passed to the
                // ImActionController singleton, along with the adapter's context.
                String url = host.message.getUrl(true);
                ImActionController.getInstance().addEmoji(MessageViewHolder.getAdapter(host.owner).getContext(), url, host.message.getPath());
                break;
            default:
                MessageViewHolder.getAdapter(host.owner).onMenuItemClick(host.message, item);
                break;
        }
    }
}
