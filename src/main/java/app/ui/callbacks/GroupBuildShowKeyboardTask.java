/*
 * Opens the soft keyboard for the search field of the group-building screen when run.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.GroupBuildCompanyActivity;

public class GroupBuildShowKeyboardTask implements Runnable {
    
	public final GroupBuildCompanyActivity activity;

	public GroupBuildShowKeyboardTask(GroupBuildCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Flags 0 request the keyboard with no extra options.
		GroupBuildCompanyActivity.getInputMethodManager(this.activity).showSoftInput(GroupBuildCompanyActivity.getSearchInput(this.activity), 0);
	}
}
