/*
 * On a drag over the session file view, hides the soft keyboard and hands focus to the search bar
 * after making it focusable.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;

import com.jalverix.quarolor.im.ui.activity.MessageSessionFileAct;

public class MessageFileTouchListener implements View.OnTouchListener {
    public final MessageSessionFileAct activity;

    public MessageFileTouchListener(MessageSessionFileAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
            MessageSessionFileAct.getSearchBar(activity).setFocusable(true);
            MessageSessionFileAct.getSearchBar(activity).setFocusableInTouchMode(true);
            MessageSessionFileAct.getSearchBar(activity).requestFocus();
        }
        // Returns false so the touch is not consumed and still reaches the view's own handling.
        return false;
    }
}
