/*
 * Handles the result of preparing an outgoing call room. A failure resets the call with the
 * room-name error and the failure message. On success, a stale result quits that room; a stale
 * result is one where the session is gone, ended or for a different room. A session that has left
 * PREPARE fails the call. Otherwise the returned room id is stored, an invite call message is
 * built and sent, and the session moves to OUTGOING_CALL.
 */
package app.call;

import android.text.TextUtils;

import com.jalverix.quarolor.im.imservice.entity.CallMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.quarolor.data.entity.UserEntity;

import app.chat.api.ImActionController;
import app.call.ui.CallController;
import app.session.proto.ChatSession;
import app.net.ApiCallback;

public class PrepareCallCallback extends ApiCallback<String> {
    private final CallManager manager;
    private final String roomId;

    public PrepareCallCallback(CallManager manager, String roomId) {
        this.manager = manager;
        this.roomId = roomId;
    }

    @Override
    public void failure(Throwable t) {
        manager.resetCall(CallController.CallResult.ERR_ROOM_NAME, t.getMessage(), true);
    }

    @Override
    public void success(String result) {
        manager.getLogger().info("prepareCall " + result);
        // A non-empty room id that arrives after the call ended or switched is still quit through
        // the IM controller, so the prepared room is released. An empty one is simply dropped.
        if (manager.getCallSession() == null || manager.getCallSession().callState == CallController.CallState.CALL_END || !manager.getCallSession().isSameSession(roomId)) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            ImActionController.getInstance().quitRoom(manager.getAppContext(), result, true, manager.getMessageListener());
            return;
        }
        // Reaching here means the session matches this room. Any state other than PREPARE makes
        // the result unusable and fails the call with ERR_ROOM_NAME.
        if (manager.getCallSession().callState != CallController.CallState.PREPARE) {
            manager.failCall(CallController.CallResult.ERR_ROOM_NAME, true);
            return;
        }
        // An empty result while still in PREPARE returns with the session left unchanged in
        // PREPARE.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        manager.getCallSession().setTag2(result);
        UserEntity userEntity = IMLoginManager.instance().getLoginInfo();
        ChatSession peerEntity = IMSessionManager.instance().findPeerEntity(manager.getCallSession().sessionId);
        // The invite needs both the logged-in user and the peer session to address the message; if
        // either is missing, the call fails with ERR_IGNORE.
        if (peerEntity == null || userEntity == null) {
            manager.failCall(CallController.CallResult.ERR_IGNORE, true);
            return;
        }
        final CallMessage msg = CallMessage.buildForSend(CallMessage.RTC_TYPE_INVITE, result, manager.getCallSession().audioOnly, manager.getJoinedUserIds(), userEntity, peerEntity);
        // Group calls also list the joined user ids as invited users and show the caller's name
        // followed by "started a voice call" or "started a video call". One-to-one calls show a
        // bracketed voice-call or video-call label.
        if (manager.getCallSession().isGroupCall()) {
            msg.setInvUsers(manager.getJoinedUserIds());
            msg.setDisplayContent(userEntity.getMainName() + (manager.getCallSession().audioOnly ? "发起了语音通话" : "发起了视频通话"));
        } else {
            msg.setDisplayContent(manager.getCallSession().audioOnly ? "[语音通话]" : "[视频通话]");
        }
        IMMessageManager.instance().sendCall(msg);
        // The state moves to OUTGOING_CALL only after the invite has been handed to sendCall.
        manager.getCallSession().setState(CallController.CallState.OUTGOING_CALL, CallController.CallResult.SUCCESS, true);
    }
}
