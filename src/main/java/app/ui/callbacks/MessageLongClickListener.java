/*
 * Long-click handler for chat messages. It returns false, so the event is never consumed and other
 * long-click handling on the view still runs.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

public class MessageLongClickListener implements View.OnLongClickListener {
    public final ChatActivity activity;

    public MessageLongClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
