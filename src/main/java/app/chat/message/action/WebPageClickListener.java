/*
 * Delivers a tap on a web-page link message to the adapter's onItemClick with the message's
 * display type, leaving the action to the adapter.
 */
package app.chat.message.action;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.WebPageUrlMessage;

/**
 * 点击处理类，将点击交给适配器处理
 */

public class WebPageClickListener implements View.OnClickListener {

    public final MessageViewHolder owner;
    public final WebPageUrlMessage message;

    public WebPageClickListener(MessageViewHolder holder, WebPageUrlMessage message) {
        this.owner = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        MessageViewHolder.getAdapter(owner).onItemClick(message.getDisplayType(), message);
    }
}
