/*
 * Run as a task, it switches the chat window to resize for the soft keyboard and hides the chat
 * screen's other-options layout.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

public class ChatSoftInputHideTask implements Runnable {
    public final ChatActivity activity;

    public ChatSoftInputHideTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ChatActivity.getOtherLayout(activity).setVisibility(View.GONE);
    }
}
