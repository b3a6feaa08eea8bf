/*
 * Passes a tap on an image message to the adapter's onItemClick together with the message's
 * display type, leaving the adapter to decide what the tap does.
 */
package app.chat.message.action;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.ImageMessage;

/**
 * 点击处理类，将点击交给适配器处理
 */

public class ImageDisplayClickListener implements View.OnClickListener {
    public final ImageMessage message;
    public final MessageViewHolder owner;

    public ImageDisplayClickListener(MessageViewHolder holder, ImageMessage message) {
        this.owner = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        MessageViewHolder.getAdapter(owner).onItemClick(message.getDisplayType(), message);
    }

}
