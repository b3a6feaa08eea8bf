/*
 * Long-press handler for a file bubble. It builds the popup menu from the forward, recall, delete,
 * favourite and multi-select entries, filtered by MessageViewHolder.getMenuItems, shows it
 * anchored at the bubble layout, and lets FileMenuListener act on the chosen entry.
 */
package app.chat.message.action;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.im.imservice.entity.FileMessage;

import java.util.List;

import app.call.ui3.MessageLongPressPopup;

public class FileLongClickListener implements View.OnLongClickListener {
    public final MessageViewHolder holder;
    public final FileMessage msg;
    public final RelativeLayout layout;
    public FileLongClickListener(MessageViewHolder holder, FileMessage msg, RelativeLayout layout) {
        this.holder = holder;
        this.msg = msg;
        this.layout = layout;
    }
    @Override
    public boolean onLongClick(View v) {
        List<String> items = holder.getMenuItems(msg, "a转发", "g撤回", "j删除", "d收藏", "e多选");
        MessageLongPressPopup.show(holder.adapter.getContext(), msg, layout, items, new FileMenuListener(this));
        return true;
    }
}
