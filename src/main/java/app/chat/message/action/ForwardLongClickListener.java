/*
 * Shows the long-press menu for a forwarded OA message. The view holder narrows five candidate
 * items, and the popup, anchored on the stored layout, reports the choice to ForwardMenuListener,
 * which gets this listener as its host.
 */
package app.chat.message.action;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.im.imservice.entity.OAForwardMessage;

import app.call.ui3.MessageLongPressPopup;

import java.util.List;

/**
 * 长按操作类，用于处理消息的长按操作
 */
public class ForwardLongClickListener implements View.OnLongClickListener {

    public final MessageViewHolder owner;
    public final OAForwardMessage message;
    public final RelativeLayout layout;

    public ForwardLongClickListener(MessageViewHolder holder, OAForwardMessage message, RelativeLayout layout) {
        this.owner = holder;
        this.message = message;
        this.layout = layout;
    }

    @Override
    public boolean onLongClick(View v) {
        List<String> items = MessageViewHolder.getMenuItemsOf(owner, message,
                new String[]{"a转发", "g撤回", "j删除", "d收藏", "e多选"});
        MessageLongPressPopup.show(MessageViewHolder.getAdapter(owner).getContext(), message, layout, items, new ForwardMenuListener(this));
        // True marks the long press as handled.
        return true;
    }

}
