/*
 * Handles the server reply describing a call room and decides whether the local call goes on. On
 * success it registers the room's other ids with the call manager. It then either ends the call
 * when this user is no longer listed, or refreshes the call time, user list and state shown by the
 * activity. On failure it ends the call only when the error text holds the checked literal;
 * otherwise it re-applies the session's current state.
 */
package app.ui.callbacks;

import android.os.SystemClock;
import android.text.TextUtils;

import com.jalverix.quarolor.im.bean.SessionRoomBean;
import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;

import java.util.Arrays;

import app.call.CallManager;
import app.call.ui.CallController;
import app.net.ApiCallback;

public class AudioVideoRoomCallback extends ApiCallback<SessionRoomBean> {
    public final AudioVideoTalkActivity activity;

    public AudioVideoRoomCallback(AudioVideoTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(SessionRoomBean roomBean) {
        // A reply that arrives after the screen or the session is gone is dropped, so no UI or
        // call state is touched.
        if (activity.isFinishing() || activity.isDestroyed()
                || activity.callSession.isDestroyed()) {
            return;
        }
        CallManager.getInstance().addUsers(roomBean.getOtherids());
        if (!roomBean.inOthers(activity.userId)) {
            if (CallController.CallState.IN_CALL == activity.callSession.getCallState()) {
                // Within 10 seconds of the session start time, or when the session asks to ignore
                // room info, a missing entry is treated as stale and the call stays up. For
                // example, with a start of 50000 ms and now at 58000 ms, 58000 is below 60000, so
                // it returns.
                if (SystemClock.elapsedRealtime() < 10000 + activity.callSession.getStartTime()
                        || activity.callSession.shouldIgnoreRoomInfo()) {
                    activity.logger.debug("ignore roomInfo: " + roomBean + activity.callSession);
                    return;
                }
                activity.showToast("聊天已结束");
            } else {
                activity.logger.debug(" roomInfo: " + activity.callSession);
            }
            // Reached when the user is absent and the call is not in progress, or after the toast
            // once the grace period has passed.
            activity.exitCall(CallController.CallResult.ERR_IGNORE);
        } else {
            // With a null or empty id list nothing is updated, so the call time and state keep
            // their earlier values.
            if (roomBean.getOtherids() != null && roomBean.getOtherids().length > 0) {
                AudioVideoTalkActivity.setCallTime(activity, SystemClock.elapsedRealtime());
                activity.updateUserIds(Arrays.asList(roomBean.getOtherids()));
                activity.setCallState(activity.callSession.getCallState());
            }
        }
    }

    @Override
    public void failure(Throwable throwable) {
        String message = throwable.getMessage();
        if (!TextUtils.isEmpty(message) && message.contains("已结束")) {
            activity.exitCall(CallController.CallResult.ERR_IGNORE);
        } else {
            activity.setCallState(activity.callSession.getCallState());
        }
    }
}
