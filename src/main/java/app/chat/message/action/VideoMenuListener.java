package app.chat.message.action;

import app.call.ui3.MessageLongPressPopup;

/**
 * Handles the selected popup menu item of a video message.
 */

public class VideoMenuListener implements MessageLongPressPopup.ItemSelectListener {

    public final VideoLongClickListener holder;

    /**
     * Reads the adapter and message from the long-click listener that opened the popup.
     */
    public VideoMenuListener(VideoLongClickListener holder) {
        this.holder = holder;
    }

    /**
     * Only the tag picks the menu action; the item index is ignored.
     */
    @Override
    public void onItemSelected(int which, String tag) {
        MessageViewHolder.getAdapter(holder.adapter).onMenuItemClick(holder.message, tag);
    }
}
