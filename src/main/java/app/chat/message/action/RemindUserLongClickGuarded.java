/*
 * Long-pressing passes the stored user to the message event listener's remind call, and skips the
 * call when no user was given.
 */
package app.chat.message.action;

import android.view.View;

import com.quarolor.data.entity.UserEntity;

/**
 * 长按操作类，用于处理消息的长按操作
 */
public class RemindUserLongClickGuarded implements View.OnLongClickListener {
    public final MessageViewHolder owner;
    public final UserEntity user;

    public RemindUserLongClickGuarded(MessageViewHolder holder, UserEntity user) {
        this.owner = holder;
        this.user = user;
    }

    @Override
    public boolean onLongClick(View v) {
        if (user != null) {
            MessageViewHolder.getAdapter(owner).getMessageEventListener().remind(user);
        }
        // The press counts as handled even when user is null.
        return true;
    }
}
