/*
 * Opens a position message by passing its display type and the message to the owning adapter's
 * onItemClick.
 */
package app.chat.message.action;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.PositionMessage;

/**
 * Open the position message on click.
 */

public class PositionClickListener implements View.OnClickListener {

    public final MessageViewHolder adapter;
    public final PositionMessage message;

    public PositionClickListener(
            MessageViewHolder adapter,
            PositionMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // What opening means is left to the adapter, keyed by getDisplayType.
        MessageViewHolder.getAdapter(adapter).onItemClick(message.getDisplayType(), message);
    }
}
