/*
 * On click, asks the adapter to show the resend dialog for a text message. It passes the message's
 * display type and the list position fixed when the listener was constructed.
 */
package app.chat.adapter;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.TextMessage;

public class TextClickListener implements View.OnClickListener {

    public final MessageAdapter.MessageViewHolder owner;
    public final TextMessage messageInfo;
    public final int position;

    public TextClickListener(MessageAdapter.MessageViewHolder owner, TextMessage messageInfo, int position) {
        this.owner = owner;
        this.messageInfo = messageInfo;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MessageAdapter.showResendDialogFor(owner.adapter, messageInfo.getDisplayType(),
                messageInfo, position);
    }
}
