package app.base.common.chat.call.callbacks;

import com.jalverix.quarolor.im.bean.SessionRoomBean;
import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;

import app.call.CallManager;
import app.net.ApiCallback;

/**
 * After all invitations were answered: the room's members as the server has them become the
 * call's participants.
 */
public class RoomSyncCallback extends ApiCallback<SessionRoomBean> {
    public final AudioVideoTalkActivity activity;

    public RoomSyncCallback(AudioVideoTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(SessionRoomBean response) {
        if (activity.isFinishing() || activity.isDestroyed() || response == null) {
            return;
        }
        CallManager.getInstance().syncUsers(java.util.Arrays.asList(response.getOtherids()));
        activity.updateUserIds(CallManager.getInstance().getUserIdList());
        activity.updateUserTracks();
    }

    @Override
    public void failure(Throwable e) {
        activity.showToast(e.getMessage());
    }
}
