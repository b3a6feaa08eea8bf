/*
 * Long-pressing hands the stored user straight to the message event listener's remind call,
 * passing it as given, null included.
 */
package app.chat.message.action;

import android.view.View;

import com.quarolor.data.entity.UserEntity;

/**
 * 长按操作类，用于处理消息的长按操作
 */
public class RemindUserLongClickNoCheck implements View.OnLongClickListener {

    public final MessageViewHolder owner;

    public final UserEntity user;

    public RemindUserLongClickNoCheck(MessageViewHolder holder, UserEntity user) {
        this.owner = holder;
        this.user = user;
    }

    @Override
    public boolean onLongClick(View v) {
        MessageViewHolder.getAdapter(owner).getMessageEventListener().remind(user);
        // Returns true so the long press is consumed.
        return true;
    }
}
