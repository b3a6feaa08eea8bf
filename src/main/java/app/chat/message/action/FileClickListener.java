/*
 * Click handler that bindFile attaches to the failed-send indicator of a file row; a click asks
 * the adapter to show the resend dialog for this message and its display type.
 */
package app.chat.message.action;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.quarolor.data.entity.MessageEntity;

public class FileClickListener implements View.OnClickListener {
    public final MessageViewHolder holder;
    public final FileMessage msg;
    public FileClickListener(MessageViewHolder holder, FileMessage msg) {
        this.holder = holder;
        this.msg = msg;
    }
    @Override
    public void onClick(View v) {
        int displayType = msg.getDisplayType();
        MessageEntity messageEntity = msg;
        holder.adapter.showResendDialog(displayType, messageEntity);
    }
}
