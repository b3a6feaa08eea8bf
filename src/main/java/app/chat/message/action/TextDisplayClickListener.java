/*
 * Gives a tap on a text message to the adapter's onItemClick with the message's display type; the
 * clicked view itself is not consulted.
 */
package app.chat.message.action;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.TextMessage;

/**
 * 点击处理类，将点击交给适配器处理
 */

public class TextDisplayClickListener implements View.OnClickListener {
    public final TextMessage message;
    public final MessageViewHolder owner;

    public TextDisplayClickListener(MessageViewHolder holder, TextMessage message) {
        this.owner = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        MessageViewHolder.getAdapter(owner).onItemClick(message.getDisplayType(), message);
    }

}
