/*
 * Confirm action that forwards the held message's position and item to the message view's item
 * listener.
 */
package app.ai.view.message.listener;

import android.view.View;

public class ItemClickForwarder implements View.OnClickListener {
    public final MessageClickListener holder;

    public ItemClickForwarder(MessageClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when confirming. If none is set, confirming does nothing.
        if (holder.messageView.getItemClickListener() != null) {
            holder.messageView.getItemClickListener().onMessageAction(holder.position, holder.item);
        }
    }
}
