/*
 * Long-press handler for the avatar on a file row; it passes the sender to the adapter's message
 * event listener through remind and consumes the press.
 */
package app.chat.message.action;

import android.view.View;

import com.quarolor.data.entity.UserEntity;

public class FileAvatarLongClickListener implements View.OnLongClickListener {
    public final MessageViewHolder holder;
    public final UserEntity user;
    public FileAvatarLongClickListener(MessageViewHolder holder, UserEntity user) {
        this.holder = holder;
        this.user = user;
    }
    @Override
    public boolean onLongClick(View v) {
        holder.adapter.getMessageEventListener().remind(user);
        return true;
    }
}
