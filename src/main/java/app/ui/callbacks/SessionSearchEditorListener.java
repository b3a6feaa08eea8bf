/*
 * Starts a message search with the activity's current keyword when the keyboard's search action
 * fires.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.MessageSessionSearchAct;

public class SessionSearchEditorListener implements TextView.OnEditorActionListener {
    public final MessageSessionSearchAct activity;

    public SessionSearchEditorListener(MessageSessionSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH; other actions return false so the default handling
        // still applies.
        if (actionId != 3) {
            return false;
        }
        MessageSessionSearchAct activity = this.activity;
        MessageSessionSearchAct.search(activity, MessageSessionSearchAct.getKeyword(activity));
        return true;
    }
}
