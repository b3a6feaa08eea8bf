/*
 * Click handler that bindAudio attaches to the failed-send indicator of an audio row; a click
 * hands the message and its display type to the adapter's showResendDialog.
 */
package app.chat.message.action;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.AudioMessage;
import com.quarolor.data.entity.MessageEntity;

public class AudioClickListener implements View.OnClickListener {
    public final MessageViewHolder holder;
    public final AudioMessage message;
    public AudioClickListener(MessageViewHolder holder, AudioMessage message) {
        this.holder = holder;
        this.message = message;
    }
    @Override
    public void onClick(View v) {
        int audioType = message.getDisplayType();
        MessageEntity audioMessage = message;
        holder.adapter.showResendDialog(audioType, audioMessage);
    }
}
