/*
 * Records an image message's load outcome on the message, then asks the adapter to redraw it.
 */
package app.chat.message.action;

import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.ui.widget.message.ImageRenderView;

/**
 * 记录图片加载结果并刷新消息
 */
public class ImageLoadStatusListener implements ImageRenderView.ImageLoadListener {

    public final ImageMessage message;
    public final MessageViewHolder owner;

    public ImageLoadStatusListener(MessageViewHolder holder, ImageMessage message) {
        this.owner = holder;
        this.message = message;
    }

    @Override
    public void onSaveSuccess(String url) {
        // Sets status 3 and ignores the saved url. The refresh is posted after the status change
        // so the redraw sees the new value.
        message.setLoadStatus(3);
        MessageViewHolder.getAdapter(owner).postRefresh(message);
    }

    @Override
    public void onLoadFailed() {
        message.setLoadStatus(4);
        MessageViewHolder.getAdapter(owner).postRefresh(message);
    }
}
