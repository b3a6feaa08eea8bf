/*
 * Runnable that dismisses the voice dialog of its CsChatActivity when it is run.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

public class CsChatDismissTask2 implements Runnable {
	@SuppressWarnings("FieldCanBeLocal")
	public final CsChatActivity activity;

	public CsChatDismissTask2(CsChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CsChatActivity.getVoiceDialog(activity).dismiss();
	}
}
