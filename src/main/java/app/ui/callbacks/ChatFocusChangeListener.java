/*
 * Reacts to the chat input gaining focus by choosing the window's soft-input mode and showing the
 * clipboard popup; losing focus does nothing.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

public class ChatFocusChangeListener implements View.OnFocusChangeListener {
    public final ChatActivity activity;

    public ChatFocusChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // When the other layout is showing, the popup gets 550.
            // Otherwise it gets 600.
            if (ChatActivity.getOtherLayout(this.activity).isShown()) {
                // With the other layout already taking space, ADJUST_NOTHING stops the window from
                // also resizing for the keyboard, and the return keeps the resize branch from
                // overriding it.
                this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                this.activity.showClipboardPopup(550);
                return;
            }
            this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.activity.showClipboardPopup(600);
        }
    }
}
