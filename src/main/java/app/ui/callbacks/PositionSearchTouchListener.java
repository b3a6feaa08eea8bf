/*
 * Hides the keyboard when the user drags on the position results and gives focus to the list view,
 * so the search field releases it.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.SendPositionSearchActivity;

import app.util2.AppUtils;

public class PositionSearchTouchListener implements View.OnTouchListener {
    
	public final SendPositionSearchActivity activity;

	public PositionSearchTouchListener(SendPositionSearchActivity act) {
		this.activity = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only move events react.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			AppUtils.hideKeyboard(this.activity);
			SendPositionSearchActivity.getListView(this.activity).setFocusable(true);
			SendPositionSearchActivity.getListView(this.activity).setFocusableInTouchMode(true);
			SendPositionSearchActivity.getListView(this.activity).requestFocus();
		}
		// Returns false in every case, so the list still handles the touch and scrolls.
		return false;
	}
}
