/*
 * Reacts to audio-message playback for one chat row. When playback ends it logs, sets the
 * message's read status to 2 and writes it back through the database singleton; the start callback
 * does nothing.
 */
package app.chat.adapter;

import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.imservice.entity.AudioMessage;
import com.jalverix.quarolor.im.ui.widget.message.AudioRenderView;

public class DetailMessage implements AudioRenderView.AudioPlayListener {

    public final MessageAdapter.MessageViewHolder owner;
    public final AudioMessage message;

    public DetailMessage(MessageAdapter.MessageViewHolder holder, AudioMessage message) {
        this.owner = holder;
        this.message = message;
    }

    /**
     * Start of playback changes no state.
     */
    @Override
    public void onAudioPlayStarted() {

    }

    @Override
    public void onAudioPlayed() {
        MessageAdapter.getLogger(owner.adapter).debug("chat#audio#set audio meessage read status", new Object[0]);
        // 标记为已读并保存
        message.setReadStatus(2);
        DBInterface.instance().insertOrUpdateMessage(message);
    }
}
