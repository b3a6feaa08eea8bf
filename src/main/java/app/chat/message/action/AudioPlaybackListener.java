/*
 * Playback callbacks that bindAudio hands to AudioRenderView. markAsRead sets the message's read
 * status to 2 and writes the message back through DBInterface's insertOrUpdateMessage, so the
 * change is stored, not only held in memory.
 */
package app.chat.message.action;

import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.imservice.entity.AudioMessage;
import com.jalverix.quarolor.im.ui.widget.message.AudioRenderView;

public class AudioPlaybackListener implements AudioRenderView.PlaybackListener {
    public final MessageViewHolder holder;
    public final AudioMessage message;
    public AudioPlaybackListener(MessageViewHolder holder, AudioMessage message) {
        this.holder = holder;
        this.message = message;
    }
    @Override
    public void markAsRead() {
        message.setReadStatus(2);
        DBInterface.instance().insertOrUpdateMessage(message);
    }

    @Override
    public void onPlayStart() {

    }


}
