/*
 * Scrolls the company contact list to the first user whose first character matches the letter
 * touched on the side index bar.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.CompanyContactActivity;
import com.jalverix.quarolor.view.SideLatterBar;

// ==================== CompanyContactActivity 独立类 ====================

public class CompanyContactLetterListener implements SideLatterBar.OnTouchingLetterChangedListener {
	@SuppressWarnings("FieldCanBeLocal")
	public final CompanyContactActivity activity;

	public CompanyContactLetterListener(CompanyContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(char s) {
		int pos = 0;
		for (; pos < CompanyContactActivity.getUserList(activity).size(); pos++) {
			if (s == CompanyContactActivity.getUserList(activity).get(pos).getFirstChar()) {
				break;
			}
		}
		// pos ends equal to the list size when no user matched, for example touching 'Z' with no Z
		// entries, so the list keeps its current position.
		if (pos < CompanyContactActivity.getUserList(activity).size()) {
			CompanyContactActivity.getListView(activity).setSelection(pos);
		}
	}
}
