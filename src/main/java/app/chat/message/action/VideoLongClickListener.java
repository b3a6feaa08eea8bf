/*
 * Shows the long-press popup menu for a video message, anchored to the message layout. Choosing an
 * entry reaches the adapter through VideoMenuListener, which reads this listener's adapter and
 * message.
 */
package app.chat.message.action;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.im.imservice.entity.VideoMessage;

import app.call.ui3.MessageLongPressPopup;

import java.util.List;

/**
 * Video long click listener
 */

public class VideoLongClickListener implements View.OnLongClickListener {

    public final MessageViewHolder adapter;
    public final VideoMessage message;
    public final RelativeLayout layout;

    public VideoLongClickListener(
            MessageViewHolder adapter,
            VideoMessage message,
            RelativeLayout layout) {
        this.adapter = adapter;
        this.message = message;
        this.layout = layout;
    }

    @Override
    public boolean onLongClick(View v) {
        // getMenuItems turns this fixed list of tagged candidates into the entries shown for this
        // message.
        List menus = MessageViewHolder.getMenuItems(adapter, message,
                new String[]{"a转发", "g撤回", "j删除", "d收藏", "e多选"});

        // The popup uses the adapter's context and anchors to layout, not to the long-pressed
        // view.
        MessageLongPressPopup.show(
                MessageViewHolder.getAdapter(adapter).getContext(),
                message,
                layout,
                menus,
                new VideoMenuListener(this));
        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
