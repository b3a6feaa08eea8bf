/*
 * Click handler that passes one fixed message to a MessageHelper.ReplyListener. The clicked view
 * itself is not used.
 */
package app.chat.message.ui;

import android.view.View;

import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.quarolor.data.entity.MessageEntity;

public final class ReplyClickListener implements View.OnClickListener {
    public final MessageHelper.ReplyListener callback;
    public final MessageEntity message;

    public ReplyClickListener(MessageHelper.ReplyListener callback, MessageEntity message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        callback.onReplyMessage(message);
    }
}
