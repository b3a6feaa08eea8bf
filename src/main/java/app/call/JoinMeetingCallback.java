/*
 * Takes the room info for a CallLauncher join, opens the video conference screen with it and
 * closes the launching Activity. The progress dialog is dismissed first on every path, including a
 * null reply and failure.
 */
package app.call;

import android.app.Activity;
import android.text.TextUtils;

import com.jalverix.quarolor.im.bean.TVCRoomInfo;
import com.jalverix.quarolor.im.ui.activity.VideoConferenceNameActivity;

import app.chat.export.IntentNavigator;
import app.net.ApiCallback;

public class JoinMeetingCallback extends ApiCallback<TVCRoomInfo> {
    public final CallLauncher launcher;

    public JoinMeetingCallback(CallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void success(TVCRoomInfo tvcRoomInfo) throws Exception {
        CallLauncher.getProgressDialog(launcher).dismiss();
        if (tvcRoomInfo == null) {
            return;
        }

        // An empty uimid falls back to the launcher's userId, which is 0 if joinCall ran without
        // startCall; uimid and speaker must be numeric text, or the parse throws out of success.
        IntentNavigator.openVideoConferencing((Activity) CallLauncher.getContext(launcher),
                TextUtils.isEmpty(tvcRoomInfo.getUimid()) ? CallLauncher.getUserId(launcher) : Integer.valueOf(tvcRoomInfo.getUimid()),
                tvcRoomInfo.getAppid(), tvcRoomInfo.getMeetingId(), tvcRoomInfo.getTencentId(),
                tvcRoomInfo.getRole(), Integer.parseInt(tvcRoomInfo.getSpeaker()), tvcRoomInfo.getMeetingName(),
                tvcRoomInfo.getUserSig(), tvcRoomInfo.getHeartbeat(), tvcRoomInfo.getArrayListOtherid(),
                tvcRoomInfo.getArrayListGuest(), tvcRoomInfo.getPlayUrl(), tvcRoomInfo.getMax_guest(), tvcRoomInfo.getMax_other());

        // VideoConferenceNameActivity is closed through its own gofinish; any other context is
        // finished directly, which relies on the constructor having received an Activity.
        if (CallLauncher.getContext(launcher) instanceof VideoConferenceNameActivity) {
            ((VideoConferenceNameActivity) CallLauncher.getContext(launcher)).gofinish();
        } else {
            ((Activity) CallLauncher.getContext(launcher)).finish();
        }
    }

    @Override
    public void failure() {
        CallLauncher.getProgressDialog(launcher).dismiss();
    }
}
