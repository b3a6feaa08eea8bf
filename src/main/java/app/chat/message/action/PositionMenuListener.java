/*
 * Passes the chosen popup entry's tag for a position message to the adapter's onMenuItemClick.
 */
package app.chat.message.action;

import app.call.ui3.MessageLongPressPopup;

/**
 * Handles the selected popup menu item of a position message.
 */

public class PositionMenuListener implements MessageLongPressPopup.ItemSelectListener {

    public final PositionLongClickListener holder;

    public PositionMenuListener(PositionLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(int which, String tag) {
        // The index which is unused; the tag alone chooses the action.
        MessageViewHolder.getAdapter(holder.adapter).onMenuItemClick(holder.message, tag);
    }
}
