/*
 * Starts a room call for the current chat session when the server confirms the room was sent;
 * otherwise it shows a toast.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.bean.SessionRoomBean;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;

import app.call.CallManager;
import app.net.ApiCallback;

public class SendRoomCallback extends ApiCallback<Boolean> {
    
	public final ChatActivity chatActivity;
	public final SessionRoomBean room;

	public SendRoomCallback(ChatActivity act, SessionRoomBean room) {
		this.chatActivity = act;
		this.room = room;
	}

	@Override
	public void success(Boolean result) {
		// Auto-unboxing: a null result throws here, and false shows the fixed network message.
		if (result) {
			CallManager.getInstance().startRoomCall(chatActivity, ChatActivity.getCurrentSessionKey(chatActivity), this.room);
			return;
		}
		chatActivity.showToast("网络异常");
	}

	@Override
	public void failure(Throwable exception) {
		// Shows the exception's own message, which may be null.
		chatActivity.showToast(exception.getMessage());
	}
}
