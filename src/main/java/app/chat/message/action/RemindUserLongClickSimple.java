/*
 * A long press passes the stored user, unchecked, to the remind call of the adapter's message
 * event listener.
 */
package app.chat.message.action;

import android.view.View;

import com.quarolor.data.entity.UserEntity;

/**
 * 长按操作类，用于处理消息的长按操作
 */
public class RemindUserLongClickSimple implements View.OnLongClickListener {
    public final MessageViewHolder owner;
    public final UserEntity user;

    public RemindUserLongClickSimple(MessageViewHolder holder, UserEntity user) {
        this.owner = holder;
        this.user = user;
    }

    @Override
    public boolean onLongClick(View v) {
        MessageViewHolder.getAdapter(owner).getMessageEventListener().remind(user);
        // Always reports the long press as handled.
        return true;
    }
}
