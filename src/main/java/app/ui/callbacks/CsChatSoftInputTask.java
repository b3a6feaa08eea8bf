/*
 * Runnable that sets the CsChatActivity window to SOFT_INPUT_ADJUST_RESIZE, so its layout resizes
 * when the keyboard opens, and then hides the activity's other layout.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

public class CsChatSoftInputTask implements Runnable {
	@SuppressWarnings("FieldCanBeLocal")
	public final CsChatActivity activity;

	public CsChatSoftInputTask(CsChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		CsChatActivity.getOtherLayout(activity).setVisibility(View.GONE);
	}
}
