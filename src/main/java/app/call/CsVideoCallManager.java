package app.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.activity.CsVideoCallActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * The customer-service video call: one TRTC room (the meeting room of the invitation) shared by
 * this user and the service agent. One call is live at a time; getInstance returns it until the
 * call is ended, and null when there is none, which the chat and splash screens use to tell
 * whether a call is going on.
 */
public class CsVideoCallManager {
    public static CsVideoCallManager instance;

    public final Context context;
    /** The agent's IM id, which (as text) is also the agent's user id in the room. */
    public final int peerImid;
    public final String peerName;
    public final int roomId;
    public TRTCCloud trtcCloud;
    public boolean roomEntered;
    public boolean callStarted;
    public boolean remoteVideoAvailable;
    public boolean frontCamera = true;

    public static CsVideoCallManager getInstance() {
        return instance;
    }

    /**
     * Building a manager makes it the live call returned by getInstance.
     */
    public CsVideoCallManager(Context context, int peerImid, String peerName, int roomId) {
        this.context = context.getApplicationContext();
        this.peerImid = peerImid;
        this.peerName = peerName;
        this.roomId = roomId;
        this.trtcCloud = TRTCCloud.sharedInstance(this.context);
        instance = this;
    }

    public void setListener(TRTCCloudListener listener) {
        trtcCloud.setListener(listener);
    }

    /**
     * The first call enters the room; once the room is entered (the listener's onEnterRoom calls
     * this again) the local audio starts.
     */
    public void startCall() {
        if (trtcCloud == null) {
            return;
        }
        if (!roomEntered) {
            roomEntered = true;
            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
            params.roomId = roomId;
            params.userId = String.valueOf(IMLoginManager.instance().getIMId());
            params.role = TRTCCloudDef.TRTCRoleAnchor;
            trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        } else if (!callStarted) {
            callStarted = true;
            trtcCloud.startLocalAudio();
        }
    }

    public void endCall() {
        exitCall();
    }

    /**
     * Stops the local audio and preview and leaves the room (the listener hears onExitRoom); from
     * then on there is no live call.
     */
    public void exitCall() {
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.exitRoom();
        }
        callStarted = false;
        roomEntered = false;
        if (instance == this) {
            instance = null;
        }
    }

    public boolean isVideoEnabled() {
        return remoteVideoAvailable;
    }

    public void setRemoteVideoAvailable(boolean available) {
        remoteVideoAvailable = available;
    }

    /**
     * Binds the user's video to the view while it is available, and unbinds it otherwise.
     */
    public void showRemoteVideo(String userId, boolean available, TXCloudVideoView view) {
        if (trtcCloud == null) {
            return;
        }
        if (available && view != null) {
            trtcCloud.startRemoteView(userId, view);
        } else {
            trtcCloud.stopRemoteView(userId);
        }
    }

    /** The small video window of the chat screen shows the same remote video. */
    public void showVideo(String userId, boolean enabled, TXCloudVideoView view) {
        showRemoteVideo(userId, enabled, view);
    }

    public void updateLocalVideo(boolean cameraOn, boolean frontCamera, TXCloudVideoView view) {
        if (trtcCloud == null) {
            return;
        }
        this.frontCamera = frontCamera;
        if (cameraOn && view != null) {
            trtcCloud.startLocalPreview(frontCamera, view);
        } else {
            trtcCloud.stopLocalPreview();
        }
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        if (trtcCloud != null) {
            trtcCloud.switchCamera();
        }
    }

    public void setHandsFree(boolean enabled) {
        if (trtcCloud != null) {
            trtcCloud.setAudioRoute(enabled ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    public void setMute(boolean mute) {
        if (trtcCloud != null) {
            trtcCloud.muteLocalAudio(mute);
        }
    }

    /**
     * Brings the call screen back to the front, with the extras it was opened with.
     */
    public void resumeCallScreen(Activity activity) {
        Intent intent = new Intent(activity, CsVideoCallActivity.class);
        intent.putExtra("imid", peerImid);
        intent.putExtra("name", peerName);
        intent.putExtra("meetingRoomId", roomId);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /** Reopens the call screen of a call still going on, e.g. when the app is started again. */
    public void showPendingCall(Activity activity) {
        resumeCallScreen(activity);
    }
}
