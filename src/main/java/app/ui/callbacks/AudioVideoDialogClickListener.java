/*
 * Handles the buttons of a call prompt dialog for AudioVideoTalkActivity. The positive button
 * dials a pending call when the session is still in PREPARE, or schedules CallAcceptTask for an
 * incoming call; any other button hangs the call up.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;

import app.call.CallManager;
import app.call.ui.CallController;

public class AudioVideoDialogClickListener implements DialogInterface.OnClickListener {
	@SuppressWarnings("FieldCanBeLocal")
	public final AudioVideoTalkActivity activity;

	public AudioVideoDialogClickListener(AudioVideoTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (activity.callSession.getCallState() == CallController.CallState.PREPARE) {
				CallManager.getInstance().dialPendingCall();
			} else if (activity.callSession.isIncomingCall()) {
				// Acceptance is posted to run 100 ms later on the shared handler rather than
				// inside the click itself.
				BaseActivity.mHandler.postDelayed(new CallAcceptTask(this), 100);
			}
		} else {
			activity.onCallHangup();
		}
	}
}
