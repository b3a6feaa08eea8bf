/*
 * Asks the adapter's message event listener to remind the given member when that member's view is
 * long-pressed.
 */
package app.chat.message.action;

import android.view.View;

import com.quarolor.data.entity.UserEntity;

/**
 * Remind the member on long click.
 */

public class UserRemindLongClickListenerTwo implements View.OnLongClickListener {

    public final MessageViewHolder adapter;
    public final UserEntity user;

    public UserRemindLongClickListenerTwo(MessageViewHolder adapter, UserEntity user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public boolean onLongClick(View v) {
        MessageViewHolder.getAdapter(adapter).getMessageEventListener().remind(user);
        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
