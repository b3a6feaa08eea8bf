/*
 * Handles a tap on an image message by passing the holder, message and stored ImageView to
 * MessageViewHolder.previewImageOf; the tapped view argument is not used.
 */
package app.chat.message.action;

import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.im.imservice.entity.ImageMessage;

/**
 * 点击处理类，预览图片
 */

public class ImageClickListener implements View.OnClickListener {

    public final ImageMessage message;
    /**
     * Given separately in the constructor, so it can differ from the tapped view.
     */
    public final ImageView imageView;
    public final MessageViewHolder owner;

    public ImageClickListener(MessageViewHolder holder, ImageMessage message, ImageView imageView) {
        this.owner = holder;
        this.message = message;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        MessageViewHolder.previewImageOf(owner, message, imageView);
    }
}
