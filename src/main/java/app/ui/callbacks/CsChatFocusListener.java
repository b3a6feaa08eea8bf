/*
 * Sets the window's soft-input mode each time the chat input gains focus, so how the keyboard
 * affects the layout depends on whether the extra panel is showing; losing focus changes nothing.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

public class CsChatFocusListener implements View.OnFocusChangeListener {
    public final CsChatActivity activity;

    public CsChatFocusListener(CsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // While the panel is visible, the window is not resized; otherwise the layout shrinks
            // to fit the keyboard.
            if (CsChatActivity.getOtherLayout(activity).isShown()) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            } else {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }
}
