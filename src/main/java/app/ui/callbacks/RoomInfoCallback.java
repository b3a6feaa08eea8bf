/*
 * Handles the room info reply for an ongoing call and opens the group member picker. It does
 * nothing if the activity is finishing or destroyed. Otherwise it syncs the call manager's users
 * with the room's other ids and refreshes the activity's user ids. It then opens the picker for
 * the call's peer with the cached users for the activity's user id array. A failure shows the
 * error message.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;
import com.jalverix.quarolor.im.bean.SessionRoomBean;

import app.call.CallManager;
import app.chat.export.IntentNavigator;
import app.contact.db.UserCache;
import app.net.ApiCallback;

import java.util.Arrays;

import app.session.proto.SessionKeys;

public class RoomInfoCallback extends ApiCallback<SessionRoomBean> {

    public final AudioVideoTalkActivity activity;

    public RoomInfoCallback(AudioVideoTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(SessionRoomBean response) {
        activity.logger.debug("getRoomInfo: " + response);
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // The sync runs before getUserIdList is read, so the activity gets the room's current
        // members.
        CallManager.getInstance().syncUsers(Arrays.asList(response.getOtherids()));
        activity.updateUserIds(CallManager.getInstance().getUserIdList());
        // The peer id comes from the call session's key, and the users are looked up in the user
        // cache, not fetched again.
        IntentNavigator.openGroupMemberSelectWithUsers(activity,
                SessionKeys.getPeerId(activity.callSession.sessionKey), Arrays.asList(UserCache.getInstance().findUsers(AudioVideoTalkActivity.getUserIdArray(activity))), 1001);
    }

    @Override
    public void failure(Throwable e) {
        activity.showToast(e.getMessage());
    }
}
