/*
 * On a finger-down touch, moves focus from the customer-chat input to the message list, hides the
 * other input panel if it is shown, and closes the soft keyboard.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

public class CsChatTouchListener implements android.view.View.OnTouchListener {
    public final CsChatActivity activity;

    public CsChatTouchListener(CsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CsChatActivity.getMessageText(activity).clearFocus();
            CsChatActivity.getMessageList(activity).requestFocus();
            if (CsChatActivity.getOtherLayout(activity).isShown()) {
                CsChatActivity.getOtherLayout(activity).setVisibility(View.GONE);
            }
            // The input field's window token tells the input method which window's keyboard to
            // close.
            CsChatActivity.getInputMethodManager(activity).hideSoftInputFromWindow(CsChatActivity.getMessageText(activity).getWindowToken(), 0);
        }
        // Returns false so the touched view still receives the event, for example to scroll the
        // list.
        return false;
    }
}
