/*
 * Finishes a friend removal after the flag query returns. It drops the friend through the message
 * manager, then either restarts the active chat screen or closes the person-info screen.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.UserEntity;

import app.download.FinishCallback;

public class FriendDeleteCallback implements FinishCallback<Boolean> {

	public final FriendRequestCallback request;

	public FriendDeleteCallback(FriendRequestCallback request) {
		this.request = request;
	}
    
	@Override
	public void finish(Boolean r) {
		UserEntity user = request.entity;
		IMMessageManager.instance().deleteFriend(user);

		// When the chat screen is active, it is started again with FLAG_FINISH set to 1 rather
		// than this screen closing itself.
		if (ChatActivity.isActive) {
			Intent intent = new Intent(request.activity, ChatActivity.class);
			intent.putExtra("FLAG_FINISH", 1);
			request.activity.startActivity(intent);
		} else {
			request.activity.finish();
		}
	}
}
