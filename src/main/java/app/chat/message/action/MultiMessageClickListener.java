/*
 * Sends a tap on a multi-message to the adapter's onItemClick along with its display type, so the
 * adapter picks the response.
 */
package app.chat.message.action;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.MultiMessage;

/**
 * 点击处理类，将点击交给适配器处理
 */

public class MultiMessageClickListener implements View.OnClickListener {

    public final MessageViewHolder owner;
    public final MultiMessage message;

    public MultiMessageClickListener(MessageViewHolder holder, MultiMessage message) {
        this.owner = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        MessageViewHolder.getAdapter(owner).onItemClick(message.getDisplayType(), message);
    }
}
