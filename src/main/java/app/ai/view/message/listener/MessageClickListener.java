/*
 * Click handler for a message. Instead of acting at once, it shows a confirmation dialog, and only
 * the positive button passes the position and item to the message view's listener.
 */
package app.ai.view.message.listener;

import android.view.View;

import ai.bean.Message2;

import app.ai.view.listener.ConfirmDialog;

import com.jalverix.quarolor.ai.v.view.message.BaseAiMessageView;

public class MessageClickListener implements View.OnClickListener {
    public final BaseAiMessageView messageView;
    public final int position;
    public final Message2 item;

    public MessageClickListener(BaseAiMessageView messageView, int position, Message2 item) {
        this.messageView = messageView;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        // The forwarder reads position and item from this instance when the user confirms.
        ConfirmDialog.create(messageView.getContext(), new ItemClickForwarder(MessageClickListener.this)).show();
    }
}
