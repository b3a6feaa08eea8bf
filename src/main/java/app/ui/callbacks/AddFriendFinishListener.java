/*
 * Completes the add-friend flow started by AddFriendCallback3. It records the user as a friend in
 * the IM message manager. Then, only while the activity is alive, it switches the buttons to their
 * friend state, refreshes the profile and opens a chat on the user's session key.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;

import app.chat.export.IntentNavigator;
import app.download.FinishCallback;
import app.util2.OrientationUtils;

public class AddFriendFinishListener implements FinishCallback<Boolean>
{
    public final AddFriendCallback3 callback;

    public AddFriendFinishListener(AddFriendCallback3 callback)
    {
        this.callback = callback;
    }

    @Override
    public void finish(Boolean aBoolean)
    {
        // This runs before the liveness check, so the friend is recorded even if the screen has
        // closed; the Boolean argument is not used.
        IMMessageManager.instance().addFriend(callback.user);
        if (OrientationUtils.isActivityAlive(callback.activity))
        {
            PersonInfoActivity.getPrimaryButton(callback.activity).setText("发消息");
            PersonInfoActivity.updateTertiaryButton(callback.activity, View.VISIBLE);

            PersonInfoActivity.refreshUserView(callback.activity);
            IntentNavigator.openChat(callback.activity, callback.user.getSessionKey());
        }
    }
}
