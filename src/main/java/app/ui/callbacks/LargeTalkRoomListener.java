/*
 * Reacts to TRTC room callbacks for the conference screen by updating the shared conferenceData
 * and the user list. Entering the room applies the stored mic and speaker settings. Remote joins
 * and leaves rebind talk ids and refresh the adapter, screen sharing toggles the video panel, and
 * an error or exit finishes the activity. Every callback here except the volume one logs under the
 * "30talk" tag.
 */
package app.ui.callbacks;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;

public class LargeTalkRoomListener extends TRTCCloudListener {
    public final LargeTalkActivity activity;

    public LargeTalkRoomListener(LargeTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterRoom(long elapsed) {
        Log.i("30talk", "onEnterRoom:" + elapsed);
        // TRTC reports a failed entry as a negative value, so mic and speaker are applied only
        // after a successful join.
        if (elapsed > 0) {
            activity.enableMic(activity.conferenceData.isLocalAudioOn());
            activity.enableSpeaker(activity.conferenceData.isSpeakerOn());
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        Log.i("30talk", "onError:" + errorCode);
        // Leaves the conference state before finishing the activity.
        activity.conferenceData.exitConference();
        activity.finish();
    }

    @Override
    public void onExitRoom(int reason) {
        Log.i("30talk", "onExitRoom:" + reason);
        // Destroys the shared TRTCCloud instance before the base handler runs and the activity
        // finishes, so a later sharedInstance call creates a new one.
        TRTCCloud.destroySharedInstance();
        super.onExitRoom(reason);
        activity.finish();
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        Log.i("30talk", "onRemoteUserEnterRoom:" + userId);
        activity.conferenceData.bindUserTalkId(userId);
        LargeTalkActivity.getUserAdapter(activity).refresh(LargeTalkActivity.getConferenceSizeView(activity));
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        Log.i("30talk", "onRemoteUserLeaveRoom:" + userId + "[reason:" + reason + "]");
        activity.conferenceData.unbindUserTalkId(userId);
        LargeTalkActivity.getUserAdapter(activity).refresh(LargeTalkActivity.getConferenceSizeView(activity));
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        super.onUserAudioAvailable(userId, available);
        // muteSilentUser receives the availability flag unchanged.
        activity.conferenceData.muteSilentUser(userId, available);
        Log.i("30talk", Thread.currentThread().getName() + userId + "_" + available);
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        Log.i("30talk", Thread.currentThread().getName() + "onUserSubStreamAvailable " + userId + "_" + available);
        // The title is written first and the next two calls read it back, so they use the sharing
        // user's id, or an empty string once sharing stops.
        LargeTalkActivity.setConferenceTitle(activity, available ? userId : "");
        // Both the start and the end of a share reset the screen to portrait, with the sub-stream
        // rotation at 0.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.conferenceData.setRemoteSubStreamRotation(LargeTalkActivity.getConferenceTitle(activity), 0);
        activity.conferenceData.setRemoteSubStreamView(LargeTalkActivity.getConferenceTitle(activity), available ? LargeTalkActivity.getVideoView(activity) : null);
        if (available) {
            // Starting a share clears the fullscreen state; ending one shows a toast instead.
            LargeTalkActivity.setFullscreenState(activity, false);
        } else {
            BaseActivity.show(((BaseActivity) activity).mContext, "分享已结束");
        }
        activity.findViewById(R.id.ll_video).setVisibility(available ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        // Volume updates are ignored while the activity is not resumed, and the list refreshes
        // only when updateVolumes returns true.
        if (LargeTalkActivity.isResumed(activity)) {
            if (activity.conferenceData.updateVolumes(userVolumes))
                LargeTalkActivity.getUserAdapter(activity).refresh(LargeTalkActivity.getConferenceSizeView(activity));
        }
    }
}
