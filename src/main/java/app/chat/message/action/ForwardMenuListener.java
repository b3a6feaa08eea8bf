/*
 * Passes the chosen popup entry's tag for a forwarded message to the adapter's onMenuItemClick. It
 * uses the message and owner held by the ForwardLongClickListener.
 */
package app.chat.message.action;

import app.call.ui3.MessageLongPressPopup;

/**
 * Handles the selected popup menu item of a forwarded message.
 */

public class ForwardMenuListener implements MessageLongPressPopup.ItemSelectListener {

    public final ForwardLongClickListener holder;

    public ForwardMenuListener(ForwardLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(int which, String tag) {
        // The index which is ignored; only the tag chooses the action.
        MessageViewHolder.getAdapter(holder.owner).onMenuItemClick(holder.message, tag);
    }
}
