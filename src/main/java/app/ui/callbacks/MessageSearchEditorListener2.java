/*
 * Starts a message search when the keyboard's search key is pressed and a keyword is present,
 * hiding the keyboard first.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.MessageSearchMoreAct;

import app.util2.AppUtils;

public class MessageSearchEditorListener2 implements TextView.OnEditorActionListener {
    
	public final MessageSearchMoreAct activity;

	public MessageSearchEditorListener2(MessageSearchMoreAct act) {
		this.activity = act;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The keyword comes from the activity, not from v; an empty keyword leaves the action
		// unhandled.
		if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(MessageSearchMoreAct.getKeyword(this.activity))) {
			AppUtils.hideKeyboard(this.activity);
			MessageSearchMoreAct.startSearch(this.activity, MessageSearchMoreAct.getKeyword(this.activity));
			// true consumes the action; false lets the system's default handling run.
			return true;
		} else {
			return false;
		}
	}
}
