/*
 * Opens a card message by passing its display type and the message to the owning adapter's
 * onItemClick.
 */
package app.chat.message.action;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.CardMessage;

/**
 * Open the card message on click.
 */

public class CardClickListener implements View.OnClickListener {

    public final MessageViewHolder adapter;
    public final CardMessage message;

    public CardClickListener(MessageViewHolder adapter, CardMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The same dispatch as the other message click listeners, told apart only by the message's
        // display type.
        MessageViewHolder.getAdapter(adapter).onItemClick(message.getDisplayType(), message);
    }
}
