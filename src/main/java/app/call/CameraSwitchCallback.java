/*
 * Receives camera-switch results from the Qiniu RTC engine and ignores them, since both the done
 * and error handlers have empty bodies.
 */
package app.call;

import com.qiniu.droid.rtc.QNCameraSwitchResultCallback;

public class CameraSwitchCallback implements QNCameraSwitchResultCallback {
	public final CallSession room;

	public CameraSwitchCallback(CallSession room) {
		this.room = room;
	}

	@Override
	public void onCameraSwitchDone(boolean frontCamera) {
	}

	@Override
	public void onCameraSwitchError(String message) {
	}
}
