/*
 * Handles the server's reply to adding invitees to the call shown by the audio/video talk
 * activity. A true reply passes the invited users to the call manager and refreshes the activity's
 * user ids and room view. It then builds a call message from the call session and the logged-in
 * user, attaches the invitees, and sends it through the IM message manager. A false reply or a
 * request error only logs and shows a failure toast.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.imservice.entity.CallMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;
import com.quarolor.data.entity.UserEntity;

import app.call.CallManager;
import app.net.ApiCallback;
import app.session.proto.ChatSession;

public class AddUsersCallback extends ApiCallback<Boolean> {

    public final AudioVideoTalkActivity activity;
    /**
     * Kept as the single string the request used; it goes unchanged to both the call manager and
     * the outgoing call message.
     */
    public final String invUsers;

    public AddUsersCallback(AudioVideoTalkActivity activity, String invUsers) {
        this.activity = activity;
        this.invUsers = invUsers;
    }

    @Override
    public void success(Boolean response) {
        activity.logger.debug("addUsers " + response);
        if (!response) {
            activity.showToast("加人失败");
        } else {
            // The call manager is updated first, so the user id list read on the next line and the
            // joined user ids put in the message reflect the new invitees.
            CallManager.getInstance().removeUserList(invUsers, true);
            activity.updateUserIds(CallManager.getInstance().getUserIdList());
            activity.onRoomUpdate(null, false);
            UserEntity loginUser = IMLoginManager.instance().getLoginInfo();
            // The chat session is looked up by the call session's id, so the call message goes to
            // the same conversation the call belongs to.
            ChatSession session = IMSessionManager.instance().findPeerEntity(activity.callSession.getSessionId());
            CallMessage cm = CallMessage.buildForSend(1, activity.callSession.getTag(),
                    activity.callSession.audioOnly, CallManager.getInstance().getJoinedUserIds(), loginUser, session);
            cm.setInvUsers(invUsers);
            // The display text starts with the sender's main name, so receivers see who sent the
            // invitation.
            cm.setDisplayContent(loginUser.getMainName() + "邀请了新成员加入语音通话");
            IMMessageManager.instance().sendCall(cm);
        }
    }

    @Override
    public void failure(Throwable error) {
        // Base failure handling runs before the activity logs the error and shows its own toast.
        super.failure(error);
        activity.logger.debug("addUsers " + error);
        activity.showToast("加人失败");
    }
}
