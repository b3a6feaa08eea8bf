/*
 * Drives one video conference screen. The constructor builds a session from the launch intent and
 * attaches a cloud listener that calls back into this controller. It also starts a heartbeat
 * thread when the role is nonzero and a positive interval was passed. Role 0 watches a live stream
 * through startPlayback, while other roles get local mic and camera handling through
 * applyLocalMedia. Meeting events from IM messages enter through onMeetingEvent and update the
 * session and the view. The view doubles as the Context and is cast to Activity by
 * moveToBackground and ExitRoomCallback. After release, session is null, so methods that use it
 * would throw.
 */
package app.call;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.im.bean.TVideoConferencingUser;
import com.jalverix.quarolor.im.imservice.entity.VideoMeetingExtendMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.widget.VideoConferenceUserInfoView;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.chat.api.ImActionController;
import app.conference.view.ConferenceView;

import java.util.List;

public class ConferenceController {
    private ConferenceView view;
    private VideoConferenceManager session;
    private TXLivePlayer player;
    /**
     * Set only by toggleSpeaker, as a copy of speakerOn. The cloud listener reads it to reapply
     * speaker output on audio and volume callbacks.
     */
    private boolean speakerRouted;
    /**
     * scheduleSpeakerToggle forces this to true before posting a toggle, so the toggle leaves it
     * false. In that case setSpeakerOutput(false) is called, and route 1 is used if the player is
     * playing.
     */
    private boolean speakerOn;
    private boolean micEnabled;
    private boolean cameraOn;
    /**
     * Seconds between heartbeat reports, read from the intent's "heartbeat" extra. A value of 0 or
     * a missing extra makes HeartbeatThread.start return without running.
     */
    private int heartbeatInterval;
    private TXCloudVideoView videoView;
    private HeartbeatThread heartbeat;
    private Context context;
    /**
     * Main-looper handler for posted speaker toggles. release nulls it, so a later
     * scheduleSpeakerToggle posts nothing.
     */
    private Handler mainHandler;

    public ConferenceController(Intent intent, ConferenceView view) {
        this.view = view;
        this.context = (Context) view;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.initSession(intent);
    }

    /**
     * Returns the session's user total rather than a state code. The heartbeat thread sends this
     * value with each report.
     */
    public int getState() {
        return this.session.getUserTotal();
    }

    private TVideoConferencingUser getSelfUser() {
        return this.session.getSelfVideoUser();
    }

    /**
     * The flag is set at once, but the toggle runs later on the main thread. The two steps
     * together end with the speaker off.
     */
    private void scheduleSpeakerToggle() {
        this.speakerOn = true;
        if (this.mainHandler != null) {
            this.mainHandler.post(new SpeakerToggleTask(this));
        }
    }

    /**
     * Tears down the heartbeat, then the player, then the session, then the handler. Setting the
     * interval to 0 does not interrupt the thread, so the heartbeat loop ends only after its
     * current sleep.
     */
    public void release() {
        if (this.heartbeat != null) {
            this.heartbeat.setInterval(0);
            this.heartbeat = null;
        }
        // The player is stopped and dropped whatever its play state.
        if (this.player != null) {
            this.player.stopPlay(true);
            this.player.setPlayListener(null);
            this.player = null;
        }
        if (this.session != null) {
            this.session.release();
            this.session = null;
        }
        if (this.mainHandler != null) {
            this.mainHandler = null;
        }

    }

    /**
     * For nonzero roles, the mic and camera flags are set to true and then toggled, so both end
     * false. The result is that local audio is disabled, local preview is off and the UI shows
     * both off. For every role, the speaker is then forced on and a toggle is posted.
     */
    void applyLocalMedia() {
        if (this.session.role != 0) {
            this.micEnabled = true;
            this.cameraOn = true;
            this.toggleMic();
            this.toggleCamera();
        }
        this.scheduleSpeakerToggle();
    }

    /**
     * Calls the minimized window's showIfHidden(false), then moves this task back. Any exception
     * from the window call is swallowed, so the move to background still happens.
     */
    public void leave() {
        try {
            this.session.getMinimizeWindow().showIfHidden(false);
        } catch (Exception e) {
            e.getMessage();
        }
        this.moveToBackground();
    }

    /**
     * Delegates to the singleton manager's joinRoom2, not to the session instance held by this
     * controller.
     */
    public void shutdown() {
        VideoConferenceManager.getInstance().joinRoom2();
    }

    public void disconnect() {
        this.session.getMinimizeWindow().removeView();
    }

    /**
     * On the first call, creates the player with auto cache time, 10 connect retries and the given
     * view, then plays the session's play URL. Later calls stop the existing player without
     * clearing its view and restart the same URL. A different view passed later is stored in
     * videoView but not attached to the existing player. LivePlayListener calls this again with
     * the stored view.
     */
    public void startPlayback(TXCloudVideoView videoView) {

        // A null view returns before anything is stored or played.
        if (videoView == null) {
            return;
        }
        this.videoView = videoView;
        if (this.player == null) {
            this.player = new TXLivePlayer(this.context);
            TXLivePlayConfig config = new TXLivePlayConfig();
            config.setAutoAdjustCacheTime(true);
            config.setConnectRetryCount(10);
            this.player.setConfig(config);
            this.player.setPlayerView(videoView);
            this.player.setRenderMode(1);
            this.player.setRenderRotation(0);
            this.player.setPlayListener(new LivePlayListener(this));
            this.player.startPlay(this.session.getPlayUrl(), 1);

        } else {
            this.player.stopPlay(false);
            this.player.startPlay(this.session.getPlayUrl(), 1);
        }
    }

    /**
     * Starts at most one thread, and none for role 0 or when one is already held. onMeetingEvent
     * calls this again after the local user is promoted.
     */
    private void startHeartbeat() {
        if (this.session.role != 0 && this.heartbeat == null) {
            this.heartbeat = new HeartbeatThread(this.session.getMeetingId(), this.heartbeatInterval);
            this.heartbeat.start();
        }
    }

    /**
     * The heartbeat interval must be read before startHeartbeat, because the thread takes its
     * interval by value when it is constructed.
     */
    private void initSession(Intent args) {
        this.session = new VideoConferenceManager();
        this.session.parseIntent(args);
        this.session.setListener(new VideoMeetingCloudListener(this));
        this.heartbeatInterval = args.getIntExtra("heartbeat", 0);
        this.startHeartbeat();
    }

    public void onMembersUpdate(VideoMeetingExtendMessage extendMessage) {
        session.addUsersByVcIds(extendMessage.members, extendMessage.visitors);
    }

    /**
     * Only the first listed user is handled, and an empty list does nothing. If that user is the
     * local user, the meeting activity is opened and exitMeeting runs with -1. Otherwise the
     * session's presence for that user is set and the view removes the user.
     */
    public void onUserLeave(VideoMeetingExtendMessage extendMessage) {
        List<String> leave = extendMessage.getUsers();
        if (leave.isEmpty()) {
            return;
        }
        String userId = leave.get(0);
        if (userId.equals(this.getSelfUser().getUserVcId())) {
            this.session.openMeetingActivity();
            exitMeeting(-1);
            return;
        }
        this.session.setUserPresence(userId, true);
        this.view.onRemoteUserLeaveRoom(userId);
    }

    /**
     * Flips the flag and pushes the new value to both the session and the UI, so the three stay in
     * step.
     */
    public void toggleMic() {
        micEnabled = !micEnabled;
        session.setLocalAudioEnabled(micEnabled);
        this.view.updateMicUI(micEnabled);
    }

    /**
     * The audio route is 0 when the speaker is on and 1 otherwise, and it is applied only while
     * the player is playing. For example, going from false to true sets route 0, calls
     * setSpeakerOutput(true) and stores true in speakerRouted.
     */
    public void toggleSpeaker() {
        this.speakerOn = !this.speakerOn;
        this.speakerRouted = this.speakerOn;
        if (this.player != null && this.player.isPlaying()) {
            this.player.setAudioRoute(this.speakerOn ? 0 : 1);
        }
        this.session.setSpeakerOutput(this.speakerOn);
        this.view.updateSpeakerUI(this.speakerOn);
    }

    public void toggleCamera() {
        this.cameraOn = !this.cameraOn;
        this.session.setLocalPreview(cameraOn);
        this.view.updateCameraUI(cameraOn);
    }

    /**
     * A reason of -1 resolves to 1 for the local host and 0 otherwise. After the owner query
     * succeeds, ExitRoomCallback finishes the activity and shows the left-meeting text for 0 or
     * the meeting-ended text for any other value.
     */
    public void exitMeeting(int reason) {
        if (reason == -1) {
            reason = this.session.isLocalHost() ? 1 : 0;
        }
        ImActionController.getInstance().queryMeetingOwner(this.context, reason, new ExitRoomCallback(this, reason));
    }

    /**
     * Dispatches on meetingState codes 1 to 8; any other code is ignored.
     */
    public void onMeetingEvent(VideoMeetingExtendMessage meetingExtendMsg) {
        TVideoConferencingUser user = null;
        int imid;
        switch (meetingExtendMsg.meetingState) {
            case 1:
                // The exit runs only when the event's meeting id matches this session. In either
                // case, the member update still runs afterwards.
                if (this.session.getMeetingId().equals(meetingExtendMsg.meetingId)) {
                    this.session.openMeetingActivity();
                    exitMeeting(-1);
                }
                // falls through to the member update
            case 2:
            case 4:
                onMembersUpdate(meetingExtendMsg);
                break;
            case 5:
                // The speaker's IM id is parsed and stored, and the view is reordered. Only if
                // that speaker is among the guest users does the view get the speaker's camera
                // state.
                imid = this.session.parseUserImid(meetingExtendMsg.speaker);
                this.session.setSpeakerId(imid);
                this.view.updateReorder();
                user = this.session.guestUsers.get(imid);
                if (user != null) {
                    this.view.onSpeakerVideoUpdate(user.isOpenCamera());
                }
                break;
            case 3:
                onUserLeave(meetingExtendMsg);
                break;
            case 6:
                // promoteOtherUser returns the affected user, or null, in which case the event is
                // ignored.
                user = this.session.promoteOtherUser(meetingExtendMsg);
                if (user == null) {
                    return;
                }
                // When the local user is promoted: live playback is dropped, the view enters the
                // room and local media is applied. Each visible user is then rejoined and bound to
                // its view, remote audio is unmuted, the share UI is refreshed and the heartbeat
                // is started.
                if (user.getImid() == this.session.getSelfVideoUser().getImid()) {
                    // Only a playing player is stopped and dropped; one that exists but is not
                    // playing is kept.
                    if (this.player != null && this.player.isPlaying()) {
                        this.player.stopPlay(true);
                        this.player = null;
                    }
                    this.view.onEnterRoom(user);
                    this.applyLocalMedia();

                    List<TVideoConferencingUser> users = this.session.getVisibleUsers();
                    for (TVideoConferencingUser guest : users) {
                        String videoId = guest.getUserVcId();
                        this.session.onUserJoinRoom(videoId);
                        boolean isRemoteRole = this.session.role != 0;
                        if (isRemoteRole && this.session.getUserByImid(
                                this.session.parseUserImid(videoId)) != null) {
                            this.view.onRemoteUserEnterRoom(videoId);
                        }
                        VideoConferenceUserInfoView userInfoView =
                                this.view.getUserViewMap().get(videoId);
                        if (userInfoView != null) {
                            this.session.setRemoteVideo(videoId, true, userInfoView);
                        }
                    }

                    this.session.setRemoteAudioMuted(false);
                    this.view.updateShareUi(!TextUtils.isEmpty(this.session.getShareUserId()), this.session.getShareUserId());
                    this.startHeartbeat();
                    break;
                }
                // When another user is promoted, only the view is told that user entered.
                this.view.onRemoteUserEnterRoom(user.getUserVcId());
                break;
            case 7:
                // Ignored when the operator is the local user or the meeting differs. Otherwise
                // local audio is disabled and the UI updated, but micEnabled is left unchanged.
                // For example, if micEnabled was false, the next toggleMic turns it to true and
                // enables audio.
                if (meetingExtendMsg.operator.equals(this.session.getSelfVideoUser().getImid())) {
                    return;
                }
                if (!meetingExtendMsg.meetingId.equals(this.session.getMeetingId())) {
                    return;
                }
                this.session.setLocalAudioEnabled(false);
                this.view.updateMicUI(false);
                break;
            // Same checks as case 7, applied to the camera. Local preview is turned off while
            // cameraOn keeps its value.
            case 8:
                if (meetingExtendMsg.operator.equals(this.session.getSelfVideoUser().getImid())) {
                    return;
                }
                if (!meetingExtendMsg.meetingId.equals(this.session.getMeetingId())) {
                    return;
                }
                this.session.setLocalPreview(false);
                this.view.updateCameraUI(false);
                break;
        }
    }

    /**
     * Role 0 does nothing. Otherwise the user's sub-stream rotation is reset to 0. The given view
     * is bound when screen sharing, and null is bound when not.
     */
    public void updateUserView(boolean isScreenShared, String userId, TXCloudVideoView videoView) {
        if (this.session.role == 0) {
            return;
        }
        this.session.setSubStreamRotation(userId, 0);
        this.session.setSubStreamView(userId, isScreenShared ? videoView : null);
    }

    /**
     * Brings the main task to the front when its id is known, since a negative id means none. The
     * activity's task is then always sent to the back.
     */
    public void moveToBackground() {
        int taskId = MainActivity.getMyTaskId();
        if (taskId >= 0) {
            ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        }
        Activity activity = (Activity) this.context;
        activity.moveTaskToBack(true);
    }

    public Context getContext() {
        return context;
    }

    VideoConferenceManager getSession() {
        return session;
    }

    ConferenceView getView() {
        return view;
    }

    /**
     * Read by the cloud listener so that audio and volume callbacks reapply the route last chosen
     * by toggleSpeaker.
     */
    boolean isSpeakerRouted() {
        return speakerRouted;
    }

    TXCloudVideoView getVideoView() {
        return videoView;
    }

    /**
     * Reports the member present (and the meeting's user total), then sleeps for the interval,
     * repeating until setInterval(0). The check runs only after each sleep.
     */
    final class HeartbeatThread extends Thread {
        /**
         * Volatile so that setInterval(0), called from another thread by release, is seen at the
         * loop's next check.
         */
        private volatile int intervalSeconds;
        private String meetingId;

        HeartbeatThread(String meetingId, int intervalSeconds) {
            this.meetingId = meetingId;
            this.intervalSeconds = intervalSeconds;
        }

        @Override
        public void run() {
            super.run();
            while (intervalSeconds > 0 && TextUtils.equals(this.meetingId, meetingId)) {
                try {
                    // Each pass sends the login IM id, the meeting id and the current user total
                    // from this background thread.
                    ImActionController.getInstance().reportMeetingOnline(IMLoginManager.instance().getIMId(), meetingId, ConferenceController.this.getState());
                    Thread.sleep(intervalSeconds * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public synchronized void start() {
            if (this.intervalSeconds <= 0) {
                return;
            }
            super.start();
        }

        public void setInterval(int interval) {
            this.intervalSeconds = interval;
        }
    }
}
