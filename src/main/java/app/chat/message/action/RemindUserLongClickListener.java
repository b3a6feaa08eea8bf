/*
 * On a long press, the stored user goes to the message event listener's remind call, unless the
 * user is null, in which case nothing is called.
 */
package app.chat.message.action;

import android.view.View;

import com.quarolor.data.entity.UserEntity;

/**
 * 长按操作类，用于处理消息的长按操作
 */
public class RemindUserLongClickListener implements View.OnLongClickListener {
    public final MessageViewHolder owner;
    public final UserEntity user;

    public RemindUserLongClickListener(MessageViewHolder holder, UserEntity user) {
        this.owner = holder;
        this.user = user;
    }

    @Override
    public boolean onLongClick(View v) {
        if (user != null) {
            MessageViewHolder.getAdapter(owner).getMessageEventListener().remind(user);
        }
        // The press is reported as handled whether or not remind ran.
        return true;
    }
}
