/*
 * Runs on the chat screen to set the window's soft input mode to adjust-resize and hide its
 * other-options layout, in that order.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

public class ChatSoftInputShowTask implements Runnable {
    public final ChatActivity activity;

    public ChatSoftInputShowTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ChatActivity.getOtherLayout(activity).setVisibility(View.GONE);
    }
}
