/*
 * Long-press handler for the avatar on an audio message row: it passes the row's user to the
 * adapter's message event listener through remind, and returns true so the press is consumed.
 */
package app.chat.message.action;

import android.view.View;

import com.quarolor.data.entity.UserEntity;

public class AudioAvatarLongClickListener implements View.OnLongClickListener {
    public final MessageViewHolder holder;
    public final UserEntity user;
    public AudioAvatarLongClickListener(MessageViewHolder holder, UserEntity user) {
        this.holder = holder;
        this.user = user;
    }
    @Override
    public boolean onLongClick(View v) {
        UserEntity entity = user;
        holder.adapter.getMessageEventListener().remind(entity);
        return true;
    }
}
