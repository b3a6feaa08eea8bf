/*
 * Toggles the chat screen's soft keyboard, but only while OrientationUtils reports the activity as
 * alive, so a run after the screen closes does nothing.
 */
package app.ui.callbacks;

import android.view.inputmethod.InputMethodManager;

import app.util2.OrientationUtils;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;

public class ChatShowKeyboardTask implements Runnable {
    public final ChatActivity activity;

    public ChatShowKeyboardTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (OrientationUtils.isActivityAlive(activity)) {
            // toggleSoftInput flips the keyboard's state, so if the keyboard is already showing,
            // this call hides it.
            ChatActivity.getInputMethodManager(activity).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
}
