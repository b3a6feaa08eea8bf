/*
 * Acts on a click on a video message according to its status. Status 1 stops the media upload and
 * removes the message's delayed callback. Status 2 opens the resend dialog with the position fixed
 * at construction. Any other status does nothing.
 */
package app.chat.adapter;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;

public class VideoClickListener implements View.OnClickListener {

    public final MessageAdapter.MessageViewHolder owner;
    public final VideoMessage message;
    public final int position;

    public VideoClickListener(MessageAdapter.MessageViewHolder owner, VideoMessage message, int position) {
        this.owner = owner;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (message.getStatus()) {
            case 1:
                IMMessageManager.instance().stopUploadMedia(message);
                // The delayed callback tied to this message is removed as well, not only the
                // upload.
                IMMessageManager.instance().removeDelayedCallback(message);
                return;
            case 2:
                MessageAdapter.showResendDialogFor(owner.adapter, message.getDisplayType(), message, position);
                return;
        }
    }

}
