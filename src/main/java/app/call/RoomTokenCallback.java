/*
 * Handles the room-token response. On success it joins the RTC room and marks the session in call,
 * and a failure or unusable token resets or quits the call with a room-token error.
 */
package app.call;

import android.text.TextUtils;

import app.call.ui.CallController.CallResult;
import app.call.ui.CallController.CallState;
import app.net.ApiCallback;

public class RoomTokenCallback extends ApiCallback<String> {
	public final CallManager manager;

	public RoomTokenCallback(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void failure(Throwable e) {
		manager.resetCall(CallResult.ERR_ROOM_TOKEN, e.getMessage(), true);
	}

	@Override
	public void success(String roomToken) {
		CallManager.getLogger(manager).debug("roomToken: " + roomToken);
		// Without a session or a non-empty token no room can be joined, so the call is quit
		// instead.
		if (CallManager.getCallSession(manager) == null || TextUtils.isEmpty(roomToken)) {
			CallManager.quitCallWith(manager, CallResult.ERR_ROOM_TOKEN, true);
		} else {
			CallManager.getCallSession(manager).joinRoom(roomToken);
			// The state becomes IN_CALL as soon as joinRoom returns.
			CallManager.getCallSession(manager).setState(CallState.IN_CALL, CallResult.SUCCESS, true);
		}
	}
}
