/*
 * Deferred task that scrolls the chat activity's message list to the stored index, passing -1 as
 * the offset to the activity's scroll helper.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

public class ChatMessageRunnable2 implements Runnable {
    public final ChatActivity activity;
    public final int index;

    public ChatMessageRunnable2(ChatActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        ChatActivity.scrollToPositionWithOffset(activity, index, -1);
    }
}
