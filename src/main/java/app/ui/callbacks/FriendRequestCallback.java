/*
 * Handles the server reply to a friend request made from the person-info screen. A "true" result
 * starts the flag query whose completion removes the friend; any other result shows the server's
 * message.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.quarolor.data.entity.UserEntity;

import app.mine.UserServiceManager;
import app.net.ApiCallback;

public class FriendRequestCallback extends ApiCallback<BaseRespone> {
    
	public final PersonInfoActivity activity;
	public final UserEntity entity;

	public FriendRequestCallback(PersonInfoActivity activity, UserEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void success(BaseRespone response) {
		// String comparison: a null or any other value counts as a refusal.
		if ("true".equals(response.getResult())) {
			// This callback is handed on so the next step reaches the same activity and user.
			UserServiceManager.getInstance().queryFlag(3, new FriendDeleteCallback(this));
		} else {
			Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void failure() {
		// A request failure shows a fixed message from resources.
		Toast.makeText(this.activity, this.activity.getString(R.string.req_msg_failed), Toast.LENGTH_SHORT).show();
	}
}
