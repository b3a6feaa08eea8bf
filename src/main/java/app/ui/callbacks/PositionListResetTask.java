/*
 * Scrolls the position search result list back to its first row when run.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.SendPositionSearchActivity;

public class PositionListResetTask implements Runnable {
    
	public final SendPositionSearchActivity activity;

	public PositionListResetTask(SendPositionSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SendPositionSearchActivity.getListView(this.activity).setSelection(0);
	}
}
