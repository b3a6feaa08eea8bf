/*
 * Relays the RTC engine's room events to the audio/video call activity, and all state it reads or
 * changes lives on that activity: its call session, user ID, track manager and control fragment.
 * Audio route changes set the speakerphone and the speaker button. Errors become toasts, and a
 * kick-out ends the call. Track publish, unpublish, mute and subscribe events update the track
 * manager. A remote user leaving either refreshes the room at once or schedules a hangup check two
 * seconds later. Reaching CONNECTED or RECONNECTED refreshes the control UI.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import app.call.CallManager;
import app.call.RtcEventAdapter;
import app.call.ui.CallController;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.model.QNAudioDevice;

import java.util.List;

public class AudioTalkRoomListener extends RtcEventAdapter {
    public final AudioVideoTalkActivity activity;

    public AudioTalkRoomListener(AudioVideoTalkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAudioRouteChanged(QNAudioDevice qiniuHS) {
        super.onAudioRouteChanged(qiniuHS);
        this.activity.logger.debug("onAudioRouteChanged :" + qiniuHS.value());
        // A wired headset or the earpiece forces the speakerphone off and refreshes the button
        // with false. Every other route restores the session's own speaker preference and
        // refreshes the button with true, whatever that preference is.
        if(qiniuHS == QNAudioDevice.WIRED_HEADSET || qiniuHS == QNAudioDevice.EARPIECE) {
            this.activity.callSession.getEngine().setSpeakerphoneOn(false);
            AudioVideoTalkActivity.getControlFragment(this.activity).refreshSpeakerButton(false);
        } else {
            this.activity.callSession.getEngine().setSpeakerphoneOn(this.activity.callSession.isSpeakerOn());
            AudioVideoTalkActivity.getControlFragment(this.activity).refreshSpeakerButton(true);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        this.activity.logger.debug("onError: errorCode= " + errorCode + ", description=" + errorMessage);
        // Codes 10001, 10002, 10004, 20100, 20103 and 20111 all show the same room-token message
        // asking the user to rejoin. 20500 and 20110 each have their own message, about publishing
        // and joining. Any other code is only logged at error level and no toast appears.
        switch(errorCode) {
            case 10001:
            case 10002:
            case 10004:
            case 20100:
            case 20103: {
                this.activity.showToast("roomToken 错误，请重新加入房间");
                break;
            }
            case 20500: {
                this.activity.showToast("发布失败，请重新加入房间发布");
                break;
            }
            case 20110: {
                this.activity.showToast("服务端发生了一些问题，加入房间失败，请重试");
                break;
            }
            case 20111: {
                this.activity.showToast("roomToken 错误，请重新加入房间");
                break;
            }
            default: {
                this.activity.logger.error("errorCode:" + errorCode + " description:" + errorMessage, new Object[0]);
                break;
            }
        }
    }

    @Override
    public void onKickedOut(String userId) {
        this.activity.logger.debug("onKickedOut:" + userId);
        // The event applies to this device when the ID is our own or is null or empty. The call is
        // ended with ERR_KICKED_OUT before the activity finishes.
        if(this.activity.userId.equals(userId) || TextUtils.isEmpty(userId)) {
            CallManager.getInstance().quitCall(CallController.CallResult.ERR_KICKED_OUT);
            this.activity.finish();
        }
    }

    @Override
    public void onLocalPublished(List<QNTrackInfo> list) {
        super.onLocalPublished(list);

        // Local tracks are registered under our own user ID, so they sit in the same per-user
        // table as remote tracks.
        AudioVideoTalkActivity.getTrackManager(this.activity).addTrackInfo(this.activity.userId, list);
    }

    @Override
    public void onRemotePublished(String userID, List<QNTrackInfo> qiniuTrackInfos) {
        this.activity.logger.debug("onRemotePublished: remoteUserId=" + userID + qiniuTrackInfos);
        // The track manager may be absent here, so the event is dropped rather than applied.
        if(AudioVideoTalkActivity.getTrackManager(this.activity) != null) {
            AudioVideoTalkActivity.getTrackManager(this.activity).addTrackInfo(userID, qiniuTrackInfos);
        }
    }

    @Override
    public void onRemoteUnpublished(String userID, List<QNTrackInfo> qiniuTrackInfos) {
        this.activity.logger.debug("onRemoteUnpublished:" + userID);
        if(AudioVideoTalkActivity.getTrackManager(this.activity) != null) {
            AudioVideoTalkActivity.getTrackManager(this.activity).removeTrackInfo(userID, qiniuTrackInfos);
        }
    }

    @Override
    public void onRemoteUserLeft(String userID) {
        this.activity.logger.debug("onRemoteUserLeft: remoteUserId=" + userID);
        // With the session flag set, the user's timer is reset, their window removed and the room
        // view refreshed. Otherwise a RemoteHangupRunnable is posted on the shared BaseActivity
        // handler with a 2000 ms delay.
        if(this.activity.callSession.isStateFlag()) {
            CallManager.getInstance().resetUserTime(userID);
            AudioVideoTalkActivity.getTrackManager(this.activity).removeTrackWindow(userID);
            this.activity.onRoomUpdate(null, false);
        } else {
            BaseActivity.mHandler.postDelayed(new RemoteHangupRunnable(this), 2000);

        }
    }

    @Override
    public void onRemoteUserMuted(String userID, List<QNTrackInfo> qiniuTrackInfos) {
        this.activity.logger.debug("onRemoteUserMuted:" + userID);
        if(AudioVideoTalkActivity.getTrackManager(this.activity) != null) {
            AudioVideoTalkActivity.getTrackManager(this.activity).updateTracks(userID, qiniuTrackInfos);
        }
    }

    @Override
    public void onRoomStateChanged(QNRoomState state) {
        this.activity.logger.debug("onRoomUpdate:" + state.name());
        // Only CONNECTED and RECONNECTED trigger work; every other state is just logged.
        switch(state) {
            case CONNECTED:
            case RECONNECTED: {
                AudioVideoTalkActivity.getControlFragment(this.activity).refreshUi();
                break;
            }
        }
    }

    @Override
    public void onSubscribed(String userID, List<QNTrackInfo> qiniuTrackInfos) {
        this.activity.logger.debug("onSubscribed:" + userID);
        // Subscribed tracks go through the same addTrackInfo path as remotely published ones.
        if(AudioVideoTalkActivity.getTrackManager(this.activity) != null) {
            AudioVideoTalkActivity.getTrackManager(this.activity).addTrackInfo(userID, qiniuTrackInfos);
        }
    }
}
