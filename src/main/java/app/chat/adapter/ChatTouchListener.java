/*
 * Clears the adapter's active flag when a finger goes down and, on release, consumes the touch
 * only if a long press set that flag meanwhile. Every other event is left unconsumed.
 */
package app.chat.adapter;

import android.view.MotionEvent;
import android.view.View;

public class ChatTouchListener implements View.OnTouchListener {

    public final MessageAdapter.MessageViewHolder owner;

    public ChatTouchListener(MessageAdapter.MessageViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            return MessageAdapter.isActive(owner.adapter);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MessageAdapter.setActive(owner.adapter, false);
        }
        return false;
    }
}
