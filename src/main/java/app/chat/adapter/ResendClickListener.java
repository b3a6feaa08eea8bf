/*
 * Resends a failed message from MessageAdapter2 when its confirm dialog is clicked. Image (2),
 * file (6) and video (16) messages are cast to their types and stopped with a toast only when both
 * the local path and the remote URL are empty; other types skip the check. The message is then
 * found by its current index, marked with status 1, refreshed in place and handed to
 * IMMessageManager. Any exception, including a failed cast, is logged rather than thrown.
 */
package app.chat.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.quarolor.data.entity.MessageEntity;

public class ResendClickListener implements DialogInterface.OnClickListener {
    public final MessageAdapter2 adapter;
    public final int messageType;
    public final MessageEntity message;

    public ResendClickListener(MessageAdapter2 adapter, int messageType, MessageEntity message) {
        this.adapter = adapter;
        this.messageType = messageType;
        this.message = message;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            switch (messageType) {
                case 2: // 图片
                    MessageAdapter2.accessLogger(adapter).debug("pic#resend");
                    ImageMessage imageMessage = (ImageMessage) message;
                    // Either a local file or a URL is enough to go ahead. For example, an image
                    // with no path but a URL is resent, unlike the path-only check in
                    // ResendAtPositionListener.
                    if (TextUtils.isEmpty(imageMessage.getPath())
                            && TextUtils.isEmpty(imageMessage.getUrl(false))) {
                        Toast.makeText(MessageAdapter2.accessActivity(adapter), MessageAdapter2.accessActivity(adapter).getString(R.string.image_path_unavaluable), Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;
                case 6: // 文件
                    MessageAdapter2.accessLogger(adapter).debug("file#resend");
                    FileMessage fileMessage = (FileMessage) message;
                    if (TextUtils.isEmpty(fileMessage.getPath())
                            && TextUtils.isEmpty(fileMessage.getUrl(false))) {
                        Toast.makeText(MessageAdapter2.accessActivity(adapter), MessageAdapter2.accessActivity(adapter).getString(R.string.file_path_avaluable), Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;

                case 16: // 视频
                    MessageAdapter2.accessLogger(adapter).debug("video#resend");
                    VideoMessage videoMessage = (VideoMessage) message;
                    if (TextUtils.isEmpty(videoMessage.getPath())
                            && TextUtils.isEmpty(videoMessage.getUrl(false))) {
                        Toast.makeText(MessageAdapter2.accessActivity(adapter), MessageAdapter2.accessActivity(adapter).getString(R.string.video_path_unavaluable), Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;
            }

            // The message is looked up with indexOf at click time instead of using a stored
            // position, so list changes made while the dialog was open don't misplace it. If the
            // message is no longer listed, nothing is resent.
            int position = MessageAdapter2.accessItems(adapter).indexOf(message);
            if (position > -1) {
                message.setStatus(1);
                MessageAdapter2.accessItems(adapter).set(position, message);
                adapter.notifyItemChanged(position);
                IMMessageManager.instance().resendMessage(message);
            }
            // This runs even when the message was not found, so every path that gets past the type
            // checks refreshes the whole list.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MessageAdapter2.accessLogger(adapter).error("chat#exception:" + e.toString());
        }
    }
}
