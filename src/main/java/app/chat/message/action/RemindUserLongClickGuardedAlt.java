/*
 * Long-pressing sends the stored user to the message event listener's remind call, and leaves that
 * call out when user is null.
 */
package app.chat.message.action;

import android.view.View;

import com.quarolor.data.entity.UserEntity;

/**
 * 长按操作类，用于处理消息的长按操作
 */
public class RemindUserLongClickGuardedAlt implements View.OnLongClickListener {
    public final MessageViewHolder owner;
    public final UserEntity user;

    public RemindUserLongClickGuardedAlt(MessageViewHolder holder, UserEntity user) {
        this.owner = holder;
        this.user = user;
    }

    @Override
    public boolean onLongClick(View v) {
        if (user != null) {
            MessageViewHolder.getAdapter(owner).getMessageEventListener().remind(user);
        }
        // True is returned in both cases, so the press is always consumed.
        return true;
    }
}
