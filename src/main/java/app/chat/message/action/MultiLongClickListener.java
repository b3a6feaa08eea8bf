/*
 * Shows the long-press menu for a MultiMessage. Five candidates are filtered through the view
 * holder, and the popup, anchored on the stored layout, hands the chosen item to
 * MultiMenuListener.
 */
package app.chat.message.action;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.im.imservice.entity.MultiMessage;

import app.call.ui3.MessageLongPressPopup;

import java.util.List;

/**
 * 长按操作类，用于处理消息的长按操作
 */

public class MultiLongClickListener implements View.OnLongClickListener {

    public final MessageViewHolder owner;
    public final MultiMessage message;
    public final RelativeLayout layout;

    public MultiLongClickListener(MessageViewHolder holder, MultiMessage message, RelativeLayout layout) {
        this.owner = holder;
        this.message = message;
        this.layout = layout;
    }

    @Override
    public boolean onLongClick(View v) {
        // MultiMenuListener matches these texts exactly, so "a转发" must stay identical in both
        // files.
        List<String> items = MessageViewHolder.getMenuItemsOf(owner, message,
                new String[]{"a转发", "g撤回", "j删除", "d收藏", "e多选"});

        MessageLongPressPopup.show(MessageViewHolder.getAdapter(owner).getContext(), message, layout, items, new MultiMenuListener(this));
        return true;
    }
}
