package app.main.core.im.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.quarolor.data.entity.UserEntity;

import app.ui.callbacks.AddFriendCallback3;

/**
 * Reply to accepting a friend request from the profile screen; it ends as adding a friend
 * does: the friend is recorded and the screen switches to "send message".
 */
public class AcceptFriendCallback extends AddFriendCallback3 {

    public AcceptFriendCallback(PersonInfoActivity activity, UserEntity user) {
        super(activity, user);
    }
}
