/*
 * Opens the long-press popup for an image message, anchored on the stored view. The menu is built
 * from six candidates through the view holder, and the choice goes to ImageMenuListener.
 */
package app.chat.message.action;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.ImageMessage;

import app.call.ui3.MessageLongPressPopup;

import java.util.List;

/**
 * 长按操作类，用于处理消息的长按操作
 */

public class ImageLongClickListener implements View.OnLongClickListener {
    public final MessageViewHolder owner;
    public final ImageMessage message;
    public final View view;

    public ImageLongClickListener(MessageViewHolder holder, ImageMessage message, View view) {
        this.owner = holder;
        this.message = message;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        // The "f添加表情" text must match the case in ImageMenuListener exactly, because the choice is
        // dispatched by string.
        List<String> items = MessageViewHolder.getMenuItemsOf(owner, message,
                new String[]{"f添加表情", "a转发", "g撤回", "d收藏", "e多选", "j删除"});

        MessageLongPressPopup.show(MessageViewHolder.getAdapter(owner).getContext(), message, view, items, new ImageMenuListener(this));
        return true;
    }
}
