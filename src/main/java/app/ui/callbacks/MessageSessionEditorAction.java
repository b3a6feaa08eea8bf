/*
 * Runs a keyword search on the session file screen when the keyboard's search action is pressed.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.MessageSessionFileAct;

public class MessageSessionEditorAction implements TextView.OnEditorActionListener {
    public final MessageSessionFileAct activity;

    public MessageSessionEditorAction(MessageSessionFileAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Applies the activity's current keyword rather than reading the text from v.
            MessageSessionFileAct.applyKeyword(activity, MessageSessionFileAct.getKeyword(activity));
            handled = true;
        }
        // Returns true only for the search action, so every other action keeps its default
        // handling.
        return handled;
    }
}
