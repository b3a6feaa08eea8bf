/*
 * Click handler for an audio message row. It keeps the view holder, message and adapter position
 * from construction, and on click asks MessageAdapter to show the resend dialog for that message.
 */
package app.chat.adapter;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.AudioMessage;

public class AudioClickListener implements View.OnClickListener {
    public final MessageAdapter.MessageViewHolder owner;
    public final AudioMessage message;
    public final int position;

    public AudioClickListener(MessageAdapter.MessageViewHolder owner, AudioMessage item, int position) {
        this.owner=owner;
        this.message = item;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        MessageAdapter.showResendDialogFor(owner.adapter, message.getDisplayType(), message, position);
    }
}
