/*
 * Hands whatever item is picked from the announcement popup, with its message, to the adapter's
 * onMenuItemClick; the index argument is ignored.
 */
package app.chat.message.action;

import app.call.ui3.MessageLongPressPopup;

public class AnnouncementMenuListener implements MessageLongPressPopup.ItemSelectListener {

    public final AnnouncementLongClickListener host;

    public AnnouncementMenuListener(AnnouncementLongClickListener host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(int index, String item) {
        MessageViewHolder.getAdapter(host.owner).onMenuItemClick(host.message, item);
    }
}
