/*
 * Runnable that resets the call with a network-error result if a reconnect is still pending when
 * it runs, logging the elapsed reconnect time.
 */
package app.call;

import android.os.SystemClock;

import app.call.ui.CallController.CallResult;

public class RoomLostTask implements Runnable {
	public final CallSession room;

	public RoomLostTask(CallSession room) {
		this.room = room;
	}

	@Override
	public void run() {
		// A zero start time means no reconnect is pending, so nothing happens.
		if (CallSession.getReconnectStartTime(room) != 0) {
			room.logger.debug("roomLost: " + (SystemClock.elapsedRealtime() - CallSession.getReconnectStartTime(room)) + " " + room.engine.getRoomState());
			CallManager.getInstance().resetCall(CallResult.ERR_IGNORE, "网络异常", true);
		}
	}
}
