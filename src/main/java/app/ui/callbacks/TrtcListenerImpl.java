/*
 * Reacts to TRTC room events for the video call screen. Entering the room successfully marks the
 * video controller connected, shows the minimize layout, starts the call and starts the call timer
 * from now. Leaving the room stops the timer, posts an event with code 2 and finishes the
 * activity. Changes to remote video go to the call manager and are shown here or sent on over
 * EventBus.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.jalverix.quarolor.im.imservice.event.CsVideoMessageEvent;
import com.jalverix.quarolor.im.ui.activity.CsVideoCallActivity;
import com.tencent.trtc.TRTCCloudListener;

import org.greenrobot.eventbus.EventBus;

public class TrtcListenerImpl extends TRTCCloudListener {
    public final CsVideoCallActivity activity;

    public TrtcListenerImpl(final CsVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterRoom(long result) {
        // A negative result means TRTC failed to enter the room, so nothing is started.
        if (result < 0) {
            return;
        }
        CsVideoCallActivity.getVideoController(activity).onConnected();
        CsVideoCallActivity.getMinimizeLayout(activity).setVisibility(View.VISIBLE);
        CsVideoCallActivity.getCallManager(activity).startCall();

        CsVideoCallActivity.getCallTimer(activity).setVisibility(View.VISIBLE);
        // The timer base is elapsedRealtime, so the time shown counts from entry into the room.
        CsVideoCallActivity.getCallTimer(activity).setBase(SystemClock.elapsedRealtime());
        CsVideoCallActivity.getCallTimer(activity).start();
    }

    @Override
    public void onExitRoom(int reason) {
        // The timer is stopped before the event is posted and the screen finishes.
        CsVideoCallActivity.getCallTimer(activity).stop();
        EventBus.getDefault().post(new CsVideoMessageEvent(2, null));
        activity.finish();
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        // The flag is stored before the branch, so the call manager holds the latest availability
        // whichever path shows it.
        CsVideoCallActivity.getCallManager(activity).setRemoteVideoAvailable(available);

        if (CsVideoCallActivity.isResumed(activity)) {
            CsVideoCallActivity.getCallManager(activity).showRemoteVideo(userId, available,
                    CsVideoCallActivity.getOtherVideoView(activity));
        } else {
            // Deliver the change to the screen that is currently in front
            EventBus.getDefault().post(new CsVideoMessageEvent(3, userId, available));
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
    }
}
