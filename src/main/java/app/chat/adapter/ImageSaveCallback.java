/*
 * Reacts to the outcome of rendering one image message. A successful save sets the message's load
 * status to 3 and a failure sets it to 4; either way the message is logged and then handed to the
 * adapter's addItemLater.
 */
package app.chat.adapter;

import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.ui.widget.message.ImageRenderView;

public class ImageSaveCallback implements ImageRenderView.ImageLoadListener {
    public final MessageAdapter.MessageViewHolder owner;
    public final ImageMessage messageInfo;

    public ImageSaveCallback(MessageAdapter.MessageViewHolder owner,
                      ImageMessage messageInfo) {
        this.owner = owner;
        this.messageInfo = messageInfo;
    }

    @Override
    public void onSaveSuccess(String filepath) {
        MessageAdapter.getLogger(owner.adapter).debug("chat#pic#save image ok", new Object[0]);
        MessageAdapter.getLogger(owner.adapter).debug("pic#setsavepath:%s", new Object[]{filepath});
        // The status is set before addItemLater, so the message handed over already carries its
        // new value.
        messageInfo.setLoadStatus(3);
        owner.adapter.addItemLater(messageInfo);
    }

    @Override
    public void onLoadFailed() {
        MessageAdapter.getLogger(owner.adapter).debug("chat#pic#onBitmapFailed", new Object[0]);
        messageInfo.setLoadStatus(4);
        owner.adapter.addItemLater(messageInfo);
        MessageAdapter.getLogger(owner.adapter).debug("download failed", new Object[0]);
    }
}
