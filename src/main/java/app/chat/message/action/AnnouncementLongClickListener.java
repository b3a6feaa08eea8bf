/*
 * On a long press of an announcement message, asks the view holder to build a menu from the
 * candidates "d收藏" and "e多选". It shows that menu in a popup anchored on the stored layout and
 * sends the pick to AnnouncementMenuListener.
 */
package app.chat.message.action;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.im.imservice.entity.AnnouncementMessage;

import app.call.ui3.MessageLongPressPopup;

import java.util.List;

/**
 * 长按操作类，用于处理消息的长按操作
 */

public class AnnouncementLongClickListener implements View.OnLongClickListener {
    public final MessageViewHolder owner;
    public final AnnouncementMessage message;
    public final RelativeLayout layout;

    public AnnouncementLongClickListener(MessageViewHolder holder, AnnouncementMessage message, RelativeLayout layout) {
        this.owner = holder;
        this.message = message;
        this.layout = layout;
    }

    @Override
    public boolean onLongClick(View v) {
        List<String> items = MessageViewHolder.getMenuItemsOf(owner, message, new String[]{"d收藏", "e多选"});

        MessageLongPressPopup.show(MessageViewHolder.getAdapter(owner).getContext(), message, layout, items, new AnnouncementMenuListener(this));
        // Returning true consumes the long press.
        return true;
    }
}
