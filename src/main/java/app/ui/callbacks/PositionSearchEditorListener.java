/*
 * Runs a position search when the keyboard's search key is pressed with a non-empty keyword,
 * hiding the keyboard first.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.SendPositionSearchActivity;

import app.util2.AppUtils;

public class PositionSearchEditorListener implements TextView.OnEditorActionListener {
    
	public final SendPositionSearchActivity activity;

	public PositionSearchEditorListener(SendPositionSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The keyword is read from the activity. Other actions or an empty keyword return false,
		// so default handling runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(SendPositionSearchActivity.getKeyword(this.activity))) {
			AppUtils.hideKeyboard(this.activity);
			SendPositionSearchActivity.doSearch(this.activity, SendPositionSearchActivity.getKeyword(this.activity));
			// true consumes the search action.
			return true;
		} else {
			return false;
		}
	}
}
