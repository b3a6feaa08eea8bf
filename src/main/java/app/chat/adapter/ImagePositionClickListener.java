/*
 * On click, asks the adapter to show the resend dialog for an image message. It passes the
 * message's display type and the list position fixed when the listener was constructed.
 */
package app.chat.adapter;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.ImageMessage;

public class ImagePositionClickListener implements View.OnClickListener {

    public final MessageAdapter.MessageViewHolder owner;
    public final ImageMessage messageInfo;
    public final int position;

    public ImagePositionClickListener(MessageAdapter.MessageViewHolder owner, ImageMessage messageInfo, int position) {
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
