/*
 * Resends a failed message from MessageAdapter when its confirm dialog is clicked. For image
 * messages (type 2), an empty local path stops the resend with a toast. Otherwise the message is
 * marked with status 1, removed from the list at the stored position, added back through addItem
 * and handed to IMMessageManager. Any exception, including a failed cast, is only logged.
 */
package app.chat.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.quarolor.data.entity.MessageEntity;

public class ResendAtPositionListener implements DialogInterface.OnClickListener {
    public final MessageAdapter owner;
    public final int messageType;
    public final MessageEntity message;
    public final int position;

    public ResendAtPositionListener(MessageAdapter owner, int messageType, MessageEntity message, int position) {
        this.owner = owner;
        this.messageType = messageType;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            switch (messageType) {
                case 2: // 图片
                    MessageAdapter.getLogger(owner).debug("pic#resend");
                    ImageMessage imageMessage = (ImageMessage) message;
                    if (TextUtils.isEmpty(imageMessage.getPath())) {
                        Toast.makeText(MessageAdapter.getContext(owner), MessageAdapter.getContext(owner).getString(R.string.image_path_unavaluable), Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;
            }
            // 直接重发
            message.setStatus(1);
            // Removal uses the position captured at construction, so that index must still hold
            // this message when the dialog is clicked.
            MessageAdapter.getItems(owner).remove(position);
            owner.addItem(message);
            IMMessageManager.instance().resendMessage(message);
        } catch (Exception e) {
            MessageAdapter.getLogger(owner).error("chat#exception:" + e.toString());
        }
    }
}
