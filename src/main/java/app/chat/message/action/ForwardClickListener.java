/*
 * Opens a forwarded message by passing its display type and the message to the owning adapter's
 * onItemClick.
 */
package app.chat.message.action;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.OAForwardMessage;

/**
 * Open the forwarded message on click.
 */

public class ForwardClickListener implements View.OnClickListener {

    public final MessageViewHolder adapter;
    public final OAForwardMessage message;

    public ForwardClickListener(MessageViewHolder adapter, OAForwardMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Dispatch depends on getDisplayType, so the adapter decides what opening this message
        // means.
        MessageViewHolder.getAdapter(adapter).onItemClick(message.getDisplayType(), message);
    }
}
