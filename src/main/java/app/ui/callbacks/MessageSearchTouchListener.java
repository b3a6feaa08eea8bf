/*
 * Hides the keyboard while the user drags on the search results and moves focus to the search
 * header, so the input field gives up focus.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.MessageSearchMoreAct;

import app.util2.AppUtils;

public class MessageSearchTouchListener implements View.OnTouchListener {
    
	public final MessageSearchMoreAct activity;

	public MessageSearchTouchListener(MessageSearchMoreAct act) {
		this.activity = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only move events react; taps pass through untouched.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			AppUtils.hideKeyboard(this.activity);
			MessageSearchMoreAct.getSearchHeader(this.activity).setFocusable(true);
			MessageSearchMoreAct.getSearchHeader(this.activity).setFocusableInTouchMode(true);
			MessageSearchMoreAct.getSearchHeader(this.activity).requestFocus();
		}
		// Returns false in every case, so the view still receives the touch and can scroll.
		return false;
	}
}
