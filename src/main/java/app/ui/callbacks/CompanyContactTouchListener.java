/*
 * Hides the soft keyboard opened for the search box whenever the contact list is touched.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalverix.quarolor.im.ui.activity.CompanyContactActivity;

public class CompanyContactTouchListener implements View.OnTouchListener {
	@SuppressWarnings("FieldCanBeLocal")
	public final CompanyContactActivity activity;

	public CompanyContactTouchListener(CompanyContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CompanyContactActivity.getInputMethodManager(activity).hideSoftInputFromWindow(
				CompanyContactActivity.getSearchEditText(activity).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// Returning false leaves the touch unconsumed, so the list still scrolls and handles
		// clicks as usual.
		return false;
	}
}
