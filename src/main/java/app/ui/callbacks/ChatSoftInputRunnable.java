/*
 * Posted work for the chat screen: it switches the window to resize mode, hides the activity's
 * other panel, then asks for the clipboard popup with 100.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

public class ChatSoftInputRunnable implements Runnable {
    public final ChatActivity activity;

    public ChatSoftInputRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The layout shrinks above the keyboard.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The panel is hidden after the mode change, so the resize covers only the remaining
        // layout.
        ChatActivity.getOtherLayout(this.activity).setVisibility(View.GONE);
        this.activity.showClipboardPopup(100);
    }
}
