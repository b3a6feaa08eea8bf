/*
 * Runs one real-time audio/video call on top of a single RTC engine that the constructor creates
 * with settings read from shared preferences, after parsing the session id into a call mode and a
 * session type. The session registers itself as the engine's event listener. Each engine callback
 * first updates shared state: publish flags, online users, the per-user remote track lists and the
 * reconnect timer. It then forwards the event to a snapshot of the registered listeners. Local
 * tracks are created and published the first time the room reports CONNECTED after joinRoom, and
 * the mic, camera, speaker and beauty toggles flip flags and push them to the engine. setState
 * drives ringing and the single CallListener, and destroy tears the session down once.
 */
package app.call;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;

import app.call.ui.CallController;
import app.chat.export.ValueOrderedMap;
import app.session.proto.SessionKeys;
import app.util2.AppContext;
import logging.Logger;
import media.rtc.config.VideoConfig;

import com.qiniu.droid.rtc.QNBeautySetting;
import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNVideoFormat;
import com.qiniu.droid.rtc.model.QNAudioDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Passed to the engine at creation as its event listener, so every engine callback lands here
 * before reaching other listeners.
 */
public class CallSession implements QNRTCEngineEventListener {

    /**
     * Android pattern of alternating off/on durations in ms; startRinging passes repeat index 0,
     * so it loops as wait 0, buzz 50, pause 1000, buzz 50 until cancel.
     */
    public static final long[] vibratePattern = new long[] { 0L, 50L, 1000L, 50L };

    /**
     * Gate for createLocalTracks, toggleCamera and toggleMicrophone; while false they do nothing
     * or return false.
     */
    public boolean enabled = false;
    /**
     * Guarded by its own monitor; callbacks iterate the copy from getListeners, so a listener may
     * add or remove itself during dispatch.
     */
    public final List<QNRTCEngineEventListener> listeners = new ArrayList<>();
    public final QNRTCEngine engine;
    /**
     * Remote user id to that user's known tracks, filled by addUserTracks and updateUserTracks and
     * pruned by removeUserTracks.
     */
    public final ValueOrderedMap<String, List<QNTrackInfo>> remoteTracks = new ValueOrderedMap<>();
    public final int trackLimit = 3;
    public final boolean outgoing;
    public final String sessionId;
    public final int sessionType;
    /**
     * First field of the split session id; the value 2 marks a group call in isGroupCall.
     */
    public final int callMode;
    public final Handler handler;
    public final CallUtils.CallType callType;
    public final String sessionKey;
    public final boolean audioOnly;
    public String tag;
    /**
     * Added in onRemoteUserJoined and removed in onRemoteUserLeft; getOnlineUsers hands out a
     * copy.
     */
    public Set<String> onlineUsers = new HashSet<>();
    /**
     * Last route reported by onAudioRouteChanged; it stays null until the first report, and
     * isEarpiece treats null as earpiece.
     */
    public QNAudioDevice audioDevice;
    public Logger logger = Logger.getNamed("vaTalk");
    public String roomName;

    public String reason;
    public final List<QNTrackInfo> localTracks;
    public QNTrackInfo localAudioTrack = null, localVideoTrack = null;
    /**
     * A Publishing flag is set when publishTracks is requested and cleared when onLocalPublished
     * confirms it and sets the matching Published flag; together they stop a second publish
     * request for the same kind.
     */
    public boolean videoPublished, audioPublished, videoPublishing, audioPublishing, initialPublished;

    public Vibrator vibrator;
    public MediaPlayer ringPlayer;

    /**
     * connectTime, endTime and createTime are all SystemClock.elapsedRealtime milliseconds, so
     * differences survive wall-clock changes.
     */
    public long connectTime;
    public long endTime;
    public long createTime;
    public boolean stateFlag = false;

    /**
     * Defaults only; the constructor overwrites audioOn, speakerOn and videoOn through
     * applyCallType.
     */
    public boolean audioOn = true, videoOn = true, speakerOn = false, beautyOn = true;

    /**
     * Non-zero while a connect or reconnect is pending and timeoutTask is posted; zero means no
     * timer is running.
     */
    public long reconnectStartTime = 0;

    public boolean incoming = false;

    public boolean minimized = false;

    /**
     * Volatile because the toggles read it without a lock while destroy sets it under one.
     */
    public volatile boolean destroyed = false;

    public CallListener mCallListener;

    /**
     * Guarded by its own monitor; values are the volume times ten, truncated to int by
     * setUserVolume.
     */
    public final Map<String, Integer> userVolumes = new HashMap<>();

    /**
     * Posted 30 s after CONNECTING or RECONNECTING and removed on CONNECTED, RECONNECTED and
     * destroy.
     */
    public Runnable timeoutTask = new RoomLostTask(this);

    public final Map<String, Long> userStates = new HashMap<>();

    public CallController.CallState callState;

    public static long getReconnectStartTime(CallSession session) {
        return session.reconnectStartTime;
    }

    public static QNTrackInfo getLocalAudioTrack(CallSession session) {
        return session.localAudioTrack;
    }

    public static Map<String, Long> getUserStates(CallSession session) {
        return session.userStates;
    }

    /**
     * Called by the constructor once callType is known. SINGLE_VIDEO turns on audio, video and
     * speaker, while the other two listed types keep only audio on; any other type keeps the field
     * defaults.
     */
    public void applyCallType() {
        switch (callType) {
            case GROUP_VIDEO:
                audioOn = true;
                speakerOn = false;
                videoOn = false;
                break;
            case SINGLE_AUDIO:
                audioOn = true;
                speakerOn = false;
                videoOn = false;
                break;
            case SINGLE_VIDEO:
                audioOn = true;
                speakerOn = true;
                videoOn = true;
                break;
        }

    }

    /**
     * Needs both the incoming flag and the current INCOMING_CALL state, so it turns false as soon
     * as the state moves on, for example after answering.
     */
    public boolean isIncomingCall() {
        return incoming && callState == CallController.CallState.INCOMING_CALL;
    }

    public interface CallListener {
        void onCallStateChanged(CallController.CallState state, CallController.CallState oldState, CallController.CallResult result);
        void onRoomUpdate(String session, boolean eventType);
    }

    public CallSession(String sessionId, Handler handler, boolean audioOnly, boolean isOutgoing) {
       // Delegates with an empty tag.
       this(sessionId, handler, audioOnly, isOutgoing, "");
    }

    public CallSession(String sessionId, Handler handler, boolean audioOnly, boolean isOutgoing, String tag) {
        // Rejects null and empty ids before any field is set.
        if (TextUtils.isEmpty(sessionId)) {
            throw new IllegalArgumentException("invalid session: " + sessionId);
        }
        this.callState = CallController.CallState.PREPARE;
        this.outgoing = isOutgoing;
        this.audioOnly = audioOnly;
        this.handler = handler;
        this.createTime = SystemClock.elapsedRealtime();
        this.sessionId = sessionId;
        // parts[0] becomes callMode and parts[1] sessionType; a non-numeric part throws
        // NumberFormatException, and fewer than two parts throws ArrayIndexOutOfBoundsException.
        String[] parts = SessionKeys.split(sessionId);
        sessionType = Integer.parseInt(parts[1]);
        callMode = Integer.parseInt(parts[0]);
        // isGroupCall reads callMode, so callMode must be assigned before this line.
        callType = CallUtils.callTypeOf(audioOnly, isGroupCall());
        sessionKey = CallUtils.buildSessionKey(sessionId);
        localTracks = new ArrayList<>();

        Application app = AppContext.getContext();
        // Runs before engine creation so the initial flags are in place before any callback can
        // arrive.
        applyCallType();

        // Audio-only sessions create the engine with video disabled.
        QNRTCSetting setting = buildSetting(app).setVideoEnabled(!audioOnly);
        engine = QNRTCEngine.createEngine(app, setting, this);
        // All three beauty strengths are 0.5; toggleBeauty rebuilds the same values and only flips
        // the enable flag.
        QNBeautySetting beautySetting = new QNBeautySetting(0.5f, 0.5f, 0.5f);
        beautySetting.setEnable(beautyOn);
        engine.setBeauty(beautySetting);
        this.tag = tag;
    }

    public static boolean canVibrate(CallSession session) {
        return true;
    }

    public static boolean canRing(CallSession session) {
        return true;
    }

    public boolean isStateFlag() {
        return stateFlag;
    }

    public QNRTCEngine getEngine() {
        return engine;
    }

    /**
     * Reads the prefs file named after the app's name string. Missing keys fall back to
     * VideoConfig table entries: resolution row 2, frame rate 1, bitrate 3. encodeMode 0 selects
     * the hardware codec unless VideoConfig disables it, so encodeMode 1 always gives software.
     * The same format is used for encoding and preview.
     */
    public static QNRTCSetting buildSetting(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(com.jalverix.quarolor.R.string.app_name), Context.MODE_PRIVATE);

        int width = sp.getInt("width", VideoConfig.resolutions[2][0]);
        int height = sp.getInt("height", VideoConfig.resolutions[2][1]);
        int frameRate = sp.getInt("fps", VideoConfig.frameRates[1]);
        boolean isHwCodec = sp.getInt("encodeMode", 0) == 0;
        if (VideoConfig.isHwCodecDisabled()) isHwCodec = false;
        int bitrateIndex = sp.getInt("bitrate", VideoConfig.bitrates[3]);
        boolean maintainRes = sp.getBoolean("maintainRes", false);
        QNVideoFormat format = new QNVideoFormat(width, height, frameRate);

        QNRTCSetting qnrtcSetting = new QNRTCSetting();
        qnrtcSetting
                .setCameraID(QNRTCSetting.CAMERA_FACING_ID.FRONT)
                .setHWCodecEnabled(isHwCodec)
                .setMaintainResolution(maintainRes)
                .setVideoBitrate(bitrateIndex)
                .setVideoEncodeFormat(format)
                .setVideoPreviewFormat(format);
        return qnrtcSetting;
    }

    /**
     * Player and vibrator are each created only while null, so a repeated call while already
     * ringing restarts neither.
     */
    public void startRinging() {
        Context ctx = AppContext.getContext();
        if (ringPlayer == null && canRing(this)) {
            ringPlayer = MediaPlayer.create(ctx, com.jalverix.quarolor.R.raw.callsound);
            configureRingPlayer(ringPlayer);
            ringPlayer.start();
        }
        if (vibrator == null && canVibrate(this)) {
            vibrator = (Vibrator)ctx.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Repeat index 0 loops the whole pattern until stopRinging calls cancel.
                vibrator.vibrate(vibratePattern, 0);
            }
        }
    }

    public void stopRinging() {
        // Releasing and nulling both objects lets the next startRinging build fresh ones.
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * 设置音频免提
     */
    public boolean toggleSpeaker() {
        // The flag flips even when destroyed, and the new value is returned either way.
        speakerOn = !speakerOn;

        // Only the flag changes outside an active call or off the speakerphone and earpiece routes.
        // applyAudioState pushes it later.
        if (callState == CallController.CallState.IN_CALL && !destroyed) {
            if (audioDevice == QNAudioDevice.SPEAKER_PHONE || audioDevice == QNAudioDevice.EARPIECE) {
                engine.setSpeakerphoneOn(speakerOn);
            }
        }
        return speakerOn;
    }

    /**
     * 设置摄像头开关
     */
    public boolean toggleCamera() {
        // Returns false here without flipping, which callers cannot tell apart from "video now
        // off".
        if (!enabled || destroyed) {
            return false;
        }
        videoOn = !videoOn;
        // Lazily creates the video track the first time the camera is turned on, for example in a
        // call that began with video off; audio is never created here.
        createLocalTracks(videoOn, false);
        if (localVideoTrack != null) {
            localVideoTrack.setMuted(!videoOn);
            // After the first publish and while in the call, the track is published if needed (a
            // no-op once published) and its mute state pushed; before that, only the engine's
            // local video mute is set.
            if (initialPublished && callState == CallController.CallState.IN_CALL) {
                publishVideoTrack();
                engine.muteTracks(Collections.singletonList(localVideoTrack));
            } else {
                engine.muteLocalVideo(!videoOn);
            }
        }
        return videoOn;
    }

    /**
     * 设置摄像头切换
     */
    public void switchCamera() {
        engine.switchCamera(new CameraSwitchCallback(this));
    }

    /**
     * 设置音频麦克风开关
     */
    public boolean toggleMicrophone() {
        if (!enabled || destroyed) {
            return false;
        }
        audioOn = !audioOn;
        if (localAudioTrack != null) {
            localAudioTrack.setMuted(!audioOn);
            if (initialPublished && callState == CallController.CallState.IN_CALL) {
                // Passes false because muteTracks on the next line already pushes the new muted
                // flag.
                publishAudioTrack(false);
                engine.muteTracks(Collections.singletonList(localAudioTrack));
            } else {
                engine.muteLocalAudio(!audioOn);
            }
        }
        return audioOn;
    }

    /**
     * 设置美颜开关
     */
    public boolean toggleBeauty() {
        beautyOn = !beautyOn;
        // The flag still flips after destroy, but the engine is no longer touched.
        if (!destroyed) {
            QNBeautySetting beautySetting = new QNBeautySetting(0.5f, 0.5f, 0.5f);
            beautySetting.setEnable(beautyOn);
            engine.setBeauty(beautySetting);
        }
        return beautyOn;
    }

    /**
     * Forces speakerphone off unless the route is SPEAKER_PHONE, then re-sends both local tracks'
     * mute flags. Runs after the first publish and after every RECONNECTED.
     */
    public final void applyAudioState() {
        if (isEarpiece()) {
            engine.setSpeakerphoneOn(false);
        } else {
            engine.setSpeakerphoneOn(speakerOn);
        }
        if (localAudioTrack != null) {
            localAudioTrack.setMuted(!audioOn);
            engine.muteTracks(Collections.singletonList(localAudioTrack));
        }
        if (localVideoTrack != null) {
            localVideoTrack.setMuted(!videoOn);
            engine.muteTracks(Collections.singletonList(localVideoTrack));
        }
    }

    public boolean isVideoOn() {
        return videoOn;
    }

    public void setStateFlag(boolean connectFlag) {
        this.stateFlag = connectFlag;
    }

    /**
     * Copies under the lock and returns a fixed-size list, so dispatch happens outside the lock.
     */
    public final List<QNRTCEngineEventListener> getListeners() {
        QNRTCEngineEventListener[] listeners;
        synchronized (this.listeners) {
            listeners = this.listeners.toArray(new QNRTCEngineEventListener[0]);
        }
        return Arrays.asList(listeners);
    }

    /**
     * A new array each time, so callers cannot change localTracks through it.
     */
    public QNTrackInfo[] getLocalTracks() {
        logger.info("getLocalTrack: " + localTracks.size());
        return localTracks.toArray(new QNTrackInfo[0]);
    }

    public Set<String> getOnlineUsers() {
        return new HashSet<>(onlineUsers);
    }

    public String getTag() {
        return tag;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public CallController.CallState getCallState() {
        return callState;
    }

    /**
     * The live map, not a copy; changes made by callers affect the session's track bookkeeping.
     */
    public ValueOrderedMap<String, List<QNTrackInfo>> getRemoteTracks() {
        return remoteTracks;
    }

    @Override
    public void onAudioRouteChanged(final QNAudioDevice routing) {
        // The route is stored before forwarding, so listeners that call isEarpiece see the new
        // route.
        this.audioDevice = routing;
        for (QNRTCEngineEventListener listener : getListeners()) {
            listener.onAudioRouteChanged(routing);
        }
    }

    @Override
    public void onCreateForwardJobSuccess(final String forwardJobId) {

    }

    @Override
    public void onCreateMergeJobSuccess(final String mergeJobId) {
        for (QNRTCEngineEventListener listener : getListeners()) {
            listener.onCreateMergeJobSuccess(mergeJobId);
        }
    }

    @Override
    public void onError(final int errorCode, final String description) {
        // For this code, a publish still in flight (publishing but not yet published) is
        // unpublished with its flag left set; otherwise the publishing flag is cleared so a later
        // publish can be requested. The error is forwarded in every case.
        if (20500 == errorCode) {
            if (audioPublishing && !audioPublished) {
                engine.unPublishAudio();
            } else {
                audioPublishing = false;
            }
            if (videoPublishing && !videoPublished) {
                engine.unPublishVideo();
            } else {
                videoPublishing = false;
            }
        }

        for (QNRTCEngineEventListener listener : getListeners()) {
            listener.onError(errorCode, description);
        }
    }

    @Override
    public void onKickedOut(final String userId) {
        // A null track list removes every track stored for the user.
        removeUserTracks(userId, null);
        for (QNRTCEngineEventListener listener : getListeners()) {
            listener.onKickedOut(userId);
        }
    }

    @Override
    public void onLocalPublished(final List<QNTrackInfo> trackInfoList) {
        // Called on every local publish confirmation, not only the first.
        engine.enableStatistics();
        for (QNTrackInfo localTrack : trackInfoList) {
            // Null entries are skipped; each audio or video entry sets its Published flag and
            // clears its Publishing flag.
            if (localTrack == null) {
                continue;
            }
            if (localTrack.isAudio()) {
                audioPublished = true;
                audioPublishing = false;
                // Group calls install a local audio source callback once audio publishing is
                // confirmed.
                if (isGroupCall()) {
                    engine.setAudioSourceCallback(new RoomAudioSourceCallback(this));
                }
                continue;
            }
            if (localTrack.isVideo()) {
                videoPublished = true;
                videoPublishing = false;
                continue;
            }
        }
        for (QNRTCEngineEventListener listener : getListeners()) {
            listener.onLocalPublished(trackInfoList);
        }
    }

    @Override
    public void onMessageReceived(QNCustomMessage qnCustomMessage) {

    }

    @Override
    public void onRemotePublished(final String remoteUserId, final List<QNTrackInfo> trackInfoList) {
        logger.info("onRemotePublished: " + remoteUserId + "," + trackInfoList);
        // Merged by track id, so tracks also reported by onSubscribed are not stored twice.
        addUserTracks(remoteUserId, trackInfoList);
        for (QNRTCEngineEventListener listener : getListeners()) {
            listener.onRemotePublished(remoteUserId, trackInfoList);
        }
    }

    @Override
    public void onRemoteStatisticsUpdated(List<QNStatisticsReport> list) {

    }

    @Override
    public void onRemoteUnpublished(final String remoteUserId, final List<QNTrackInfo> trackInfoList) {
        // Only the listed tracks are pruned; the user's entry remains, possibly with an empty
        // list.
        removeUserTracks(remoteUserId, trackInfoList);
        for (QNRTCEngineEventListener listener : getListeners()) {
            listener.onRemoteUnpublished(remoteUserId, trackInfoList);
        }
    }

    @Override
    public void onRemoteUserJoined(final String remoteUserId, final String userData) {
        // A set, so a repeated join for the same id changes nothing.
        onlineUsers.add(remoteUserId);
        logger.info("onRemoteUserJoined: add: " + remoteUserId + " all:" + onlineUsers);
        for (QNRTCEngineEventListener listener : getListeners()) {
            listener.onRemoteUserJoined(remoteUserId, userData);
        }
    }

    @Override
    public void onRemoteUserLeft(final String remoteUserId) {
        // Logged before removal, so the printed set still contains the leaving user.
        logger.info("onRemoteUserLeft: " + " remote:" + remoteUserId + " all" + onlineUsers);
        onlineUsers.remove(remoteUserId);
        removeUserTracks(remoteUserId, null);
        for (QNRTCEngineEventListener listener : getListeners()) {
            listener.onRemoteUserLeft(remoteUserId);
        }

    }

    @Override
    public void onRemoteUserMuted(final String remoteUserId, final List<QNTrackInfo> trackInfoList) {
        logger.info("onRemoteUserMuted: " + remoteUserId + "," + trackInfoList);
        // Copies muted and master flags onto stored tracks; listeners then get the stored list
        // when it is non-empty, otherwise the incoming one.
        updateUserTracks(remoteUserId, trackInfoList);
        List<QNTrackInfo> tracks = remoteTracks.get(remoteUserId);
        List<QNTrackInfo> track = (tracks != null && !tracks.isEmpty()) ? tracks : trackInfoList;
        for (QNRTCEngineEventListener listener : getListeners()) {
            listener.onRemoteUserMuted(remoteUserId, track);
        }
    }

    @Override
    public void onRemoteUserReconnected(String s) {

    }

    @Override
    public void onRemoteUserReconnecting(String s) {

    }

    @Override
    public void onRoomLeft() {
    }

    @Override
    public void onRoomStateChanged(final QNRoomState state) {
        logger.info("onRoomStateChanged: " + state + ", track:" + localTracks);
        switch (state) {
            case CONNECTING:
                // Both CONNECTING and RECONNECTING stamp the time and post timeoutTask;
                // Handler.removeCallbacks later drops every pending post of it.
                reconnectStartTime = SystemClock.elapsedRealtime();
                handler.postDelayed(timeoutTask, 30000);
                break;
            case CONNECTED:
                if (reconnectStartTime != 0) {
                    {
                        reconnectStartTime = 0;
                        handler.removeCallbacks(timeoutTask);
                    }
                }
                // Runs once per session. setEnabled(true) must come before the first CONNECTED,
                // because createLocalTracks does nothing while disabled and this block never runs
                // again.
                if (!initialPublished) {
                    createLocalTracks(videoOn, audioOn);
                    logger.info("publishTracks: " + state + ", track:" + localTracks);
                    // true makes publishAudioTrack push the muted flag right after publishing;
                    // video is skipped while videoOn is false.
                    publishAudioTrack(true);
                    publishVideoTrack();
                    applyAudioState();
                    initialPublished = true;
                }
                break;
            case RECONNECTING:
                reconnectStartTime = SystemClock.elapsedRealtime();
                handler.postDelayed(timeoutTask, 30000);
                break;
            case RECONNECTED:
                if (reconnectStartTime != 0) {
                    {
                        reconnectStartTime = 0;
                        handler.removeCallbacks(timeoutTask);
                    }
                }
                applyAudioState();
                break;
            case IDLE:
                // An idle room after the first publish ends a call that has not ended yet through
                // CallManager with ERR_NO_OTHERS; a call already ended only gets its end time
                // refreshed.
                if (initialPublished && !isCallEnded()) {
                    endTime = SystemClock.elapsedRealtime();
                    CallManager.getInstance().resetCall(CallController.CallResult.ERR_NO_OTHERS, "房间空闲", true);
                } else if (isCallEnded()) {
                    endTime = SystemClock.elapsedRealtime();
                }
                break;
        }
        for (QNRTCEngineEventListener listener : getListeners()) {
            listener.onRoomStateChanged(state);
        }
    }

    @Override
    public void onStatisticsUpdated(final QNStatisticsReport statisticsReport) {
        for (QNRTCEngineEventListener listener : getListeners()) {
            listener.onStatisticsUpdated(statisticsReport);
        }
    }

    @Override
    public void onSubscribed(final String remoteUserId, final List<QNTrackInfo> trackInfoList) {
        logger.info("onSubscribed: " + remoteUserId + "," + trackInfoList);
        // Uses the same merge as onRemotePublished, so a user seen first here still gets remote
        // audio bound in group calls.
        addUserTracks(remoteUserId, trackInfoList);
        for (QNRTCEngineEventListener listener : getListeners()) {
            listener.onSubscribed(remoteUserId, trackInfoList);
        }
    }

    @Override
    public void onSubscribedProfileChanged(String s, List<QNTrackInfo> list) {

    }

    public String getRole() {
        // The side that started the call is "admin", the answering side "user".
        return outgoing ? "admin" : "user";
    }

    /**
     * Both local-track getters return immutable empty or single-element lists.
     */
    public List<QNTrackInfo> getLocalVideoTracks() {
        if (localVideoTrack != null) {
            return Collections.singletonList(localVideoTrack);
        }
        return Collections.emptyList();
    }

    public List<QNTrackInfo> getLocalAudioTracks() {
        return localAudioTrack == null ? Collections.<QNTrackInfo>emptyList() : Collections.singletonList(localAudioTrack);
    }

    public Map<String, Integer> getUserVolumes() {
        synchronized (userVolumes) {
            // A copy taken under the lock, so callers can read it while setUserVolume keeps
            // writing.
            return new HashMap<>(userVolumes);
        }
    }

    public boolean isCallEnded() {
        return callState == CallController.CallState.CALL_END;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public String toString() {
        return "CallSession {" +
                "isAudio=" + audioOnly +
                ",session=" + sessionId +
                ",isOutgoing=" + outgoing +
                ",isDestroyed=" + destroyed + "}";
    }

    public boolean isGroupCall() {
        return 2 == callMode;
    }

    public boolean isEarpiece() {
        // True for any route other than speakerphone, including a null route before the first
        // route event.
        return audioDevice != QNAudioDevice.SPEAKER_PHONE;
    }

    public boolean isInitialPublished() {
        return initialPublished;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public void setEnabled(final boolean value) {
        this.enabled = value;
    }

    /** Set once the call screen has been minimized to the floating window. */
    public boolean isMinimized() {
        return minimized;
    }

    public void minimize() {
        this.minimized = true;
    }

    /**
     * While the room is reconnecting (a reconnect start time is pending), the server's room member
     * list may not hold this user yet, so a room-info answer is not taken as the end of the call.
     */
    public boolean shouldIgnoreRoomInfo() {
        return reconnectStartTime != 0;
    }

    public void setTag2(String tag) {
        this.tag = tag;
    }

    /**
     * Example: connectTime 10000 and endTime 75500 give 65500 ms, which integer division turns
     * into 65 s.
     */
    public int getDurationSeconds() {
        // record the end time if the call has ended without one
        if (isCallEnded() && endTime == 0) {
            endTime = SystemClock.elapsedRealtime();
        }
        return (int)((endTime - connectTime) / 1000);
    }

    public void joinRoom(String roomName) {
        this.roomName = roomName;
        engine.joinRoom(roomName);
        // Only the first join stamps connectTime, so a rejoin keeps the original start.
        if (connectTime == 0) {
            connectTime = SystemClock.elapsedRealtime();
        }
    }

    public void addListener(final QNRTCEngineEventListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(final QNRTCEngineEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void setCallListener(CallListener listener) {
        synchronized (this) {
            mCallListener = listener;
        }
    }

    /**
     * Clears only when the given instance is the current one, so an older owner cannot remove a
     * newer listener.
     */
    public void removeCallListener(CallListener listener) {
        synchronized (this) {
            if (mCallListener == listener) {
                mCallListener = null;
            }
        }
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    /**
     * Each kind is created at most once; video is never created for audio-only sessions. Each
     * track's muted flag is set from the current toggle before it is published, and tracks join
     * localTracks in creation order.
     */
    public void createLocalTracks(boolean video, boolean audio) {
        if (!enabled) {
            return;
        }
        if (audio && localAudioTrack == null) {
            localAudioTrack = engine.createTrackInfoBuilder()
                    .setSourceType(QNSourceType.AUDIO)
                    .setMaster(true)
                    .create();
            localTracks.add(localAudioTrack);
            localAudioTrack.setMuted(!audioOn);
        }
        if (video && !audioOnly && localVideoTrack == null) {
            localVideoTrack = engine.createTrackInfoBuilder()
                    .setSourceType(QNSourceType.VIDEO_CAMERA)
                    .setMaster(true)
                    .setTag("camera")
                    .create();

            localVideoTrack.setMuted(!videoOn);
            localTracks.add(localVideoTrack);
        }
    }

    public void notifyRoomUpdate(String room, boolean inCall) {
        CallListener listener;
        // Reads the listener under the lock but calls it outside, so the callback cannot block
        // setCallListener.
        synchronized (this) {
            listener = mCallListener;
        }
        if (listener != null) {
            listener.onRoomUpdate(room, inCall);
        }
    }

    public String getReason() {
        return reason;
    }


    public final void setState(CallController.CallState state, CallController.CallState oldState, CallController.CallResult result) {
        // Reads the listener without the lock; destroy nulls it, so notifications stop after
        // teardown.
        CallListener listener = mCallListener;
        if (listener != null) {
            listener.onCallStateChanged(state, oldState, result);
        }
    }

    /**
     * Example: while ringing, the start is createTime; once IN_CALL or CALL_END it is connectTime
     * from the first joinRoom.
     */
    public long getStartTime() {
        switch (callState) {
            case IN_CALL:
            case CALL_END:
                return connectTime;
            default:
                return createTime;
        }
    }

    public void setState(CallController.CallState state, CallController.CallResult result, String reason, boolean notify) {
        CallController.CallState oldState;
        // State and reason are swapped under the lock; ringing and notification run only on a real
        // change, so setting the same state again only updates the reason.
        synchronized (this) {
            oldState = this.callState;
            this.callState = state;
            this.reason = reason;
        }
        if (state != oldState) {
            onStateChanged(state);

            if (notify) {
                setState(state, oldState, result);
            }
        }
    }

    public void setState(CallController.CallState state, CallController.CallResult result, boolean notify) {
        // Same as the four-argument form with a null reason.
        setState(state, result, null, notify);
    }

    public final void onStateChanged(CallController.CallState state) {
        // While a ConferenceManager instance exists, state changes neither start nor stop ringing.
        if (ConferenceManager.getInstance() != null) {
            return;
        }
        if (state == CallController.CallState.INCOMING_CALL || state == CallController.CallState.OUTGOING_CALL) {
            startRinging();
        } else {
            stopRinging();
        }
    }

    /**
     * Both branches route the ring tone to the music stream; API 23 and up sets it through
     * AudioAttributes.
     */
    public final void configureRingPlayer(MediaPlayer player) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build());
        }
        else {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    public final void publishAudioTrack(boolean mute) {
        // Ignored while audio is published or a publish is in flight, and does nothing without a
        // local audio track.
        if (audioPublished || audioPublishing) {
            return;
        }
        if (localAudioTrack != null) {
            audioPublishing = true;
            engine.publishTracks(Collections.singletonList(localAudioTrack));
            logger.info("publishAudioTrack: " + audioPublished);
            if (mute) {
                engine.muteTracks(Collections.singletonList(localAudioTrack));
            }
        }
    }

    public final void publishVideoTrack() {
        // Also refuses while video is off, so a camera-off call publishes video only after
        // toggleCamera turns it on.
        if (videoPublished || videoPublishing || !videoOn) {
            return;
        }
        if (localVideoTrack != null) {
            videoPublishing = true;
            engine.publishTracks(Collections.singletonList(localVideoTrack));
            logger.info("publishVideoTrack: " + audioPublished);
        }
    }

    public boolean destroy() {
        // The first call records the end time if unset and marks destroyed; later calls return
        // true at once. The result is true on both paths.
        synchronized (this) {
            if (destroyed) {
                return destroyed;
            }
            if (endTime == 0) {
                endTime = SystemClock.elapsedRealtime();
            }
            destroyed = true;
        }
        // Listeners are dropped before the engine is destroyed, so final engine callbacks reach no
        // one.
        synchronized (listeners) {
            listeners.clear();
        }
        synchronized (this) {
            mCallListener = null;
        }
        handler.removeCallbacks(timeoutTask);
        engine.destroy();
        logger.info("mEngine.destroy()");
        return destroyed;
    }

    public void setUserVolume(String userId, double volume) {
        synchronized (userVolumes) {
            // Example: a volume of 0.37 is stored as 3. Only the first value for a user is logged.
            int vol = (int)(volume * 10);
            Integer oldVal = userVolumes.put(userId, vol);
            if (oldVal == null) {
                logger.info("onUserVolumeChanged, userId = " + userId);
            }
        }
    }

    public final void bindRemoteAudio(QNTrackInfo trackInfo) {
        engine.setRemoteAudioCallback(trackInfo,new RemoteAudioCallback(this, trackInfo));
    }

    /**
     * Treats the buffer as 16-bit little-endian samples and folds values of 32768 or more to 65535
     * minus the value, so 0xFFFF counts as 0. Example: samples 100 and 300 in 4 bytes give sum
     * 400, ratio 400/4/2 = 50, 10*log10(51) ≈ 17.08, which is then divided by the constant. An odd
     * length throws at buf[i + 1], and an empty buffer gives NaN.
     */
    public static double computeVolumeDb(byte []buf) {
        long v = 0;
        for (int i = 0; i < buf.length; i += 2) {
            int lo = buf[i] & 0xff;
            int hi = (buf[i + 1] & 0xff) << 8;
            int value = lo + hi;
            if (value >= 32768) {
                value = 65535 - value;
            }
            v += Math.abs(value);
        }
        double ratio = (double)v / buf.length / 2.0;
        double volume = 10 * Math.log10(1 + ratio);
        return volume / 39.11730073691797;
    }

    public void updateUserTracks(final String remoteUserId, final List<QNTrackInfo> tracks) {
        // A known user gets its stored tracks merged; an unknown user stores the caller's list
        // instance as is.
        List<QNTrackInfo> oldTracks = remoteTracks.get(remoteUserId);
        if (oldTracks != null) {
            List<QNTrackInfo> newTracks = mergeTracks(oldTracks, tracks);
            remoteTracks.put(remoteUserId, newTracks);
        } else {
            remoteTracks.put(remoteUserId, tracks);
        }
    }

    public void removeUserTracks(final String remoteUserId, final List<QNTrackInfo> tracks) {
        int oldSize = remoteTracks.size();
        // null removes the whole user entry; otherwise the stored list is pruned in place, and an
        // unknown user is a no-op.
        if (tracks == null) {
            remoteTracks.remove(remoteUserId);
        } else {
            List<QNTrackInfo> oldTracks = remoteTracks.get(remoteUserId);
            if (oldTracks != null) {
                removeTracks(oldTracks, tracks);
            }
        }
    }

    /**
     * Removal is by track id: ids found in removed are dropped from an id map, and retainAll keeps
     * the stored instances still in it.
     */
    public void removeTracks(List<QNTrackInfo> tracks, List<QNTrackInfo> removed) {
        Map<String, QNTrackInfo> map = new HashMap<>();
        for (QNTrackInfo track : tracks) {
            map.put(track.getTrackId(), track);
        }
        for (QNTrackInfo track : removed) {
             map.remove(track.getTrackId());
        }
        tracks.retainAll(map.values());
    }

    public void addUserTracks(final String remoteUserId, final List<QNTrackInfo> tracks) {
        logger.info("doAddUserTrack: " + remoteUserId + "," + tracks);
        int oldSize = remoteTracks.size();
        // For a new user each audio track is bound here in group calls; for a known user
        // mergeTracks binds only newly seen ids, so each audio track is bound once.
        List<QNTrackInfo> oldTracks = remoteTracks.get(remoteUserId);
        if (oldTracks != null) {
            List<QNTrackInfo> newTracks = mergeTracks(oldTracks, tracks);
            remoteTracks.put(remoteUserId, newTracks);
        } else {
            remoteTracks.put(remoteUserId, tracks);
            for (QNTrackInfo track : tracks) {
                if (track.isAudio() && isGroupCall()) {
                    bindRemoteAudio(track);
                }
            }
        }
    }

    /**
     * Known ids keep the old instance and copy only the muted and master flags; new ids are added
     * and, in group calls, audio is bound. Example: old [a unmuted] plus new [a muted, b] gives a
     * muted and b added. The result follows HashMap order, not arrival order.
     */
    public List<QNTrackInfo> mergeTracks(List<QNTrackInfo> oldTracks, List<QNTrackInfo> newTracks) {
        Map<String, QNTrackInfo> map = new HashMap<>();
        for (QNTrackInfo oldTrack : oldTracks) {
            map.put(oldTrack.getTrackId(), oldTrack);
        }

        for (QNTrackInfo trackInfo : newTracks) {
            QNTrackInfo oldTrack = map.get(trackInfo.getTrackId());
            logger.info("mergeTracks: org = " + oldTrack +  "->" + trackInfo);
            if (oldTrack == null) {
                map.put(trackInfo.getTrackId(), trackInfo);
                if (trackInfo.isAudio() && isGroupCall()) {
                    bindRemoteAudio(trackInfo);
                }
            } else {
                oldTrack.setMuted(trackInfo.isMuted());
                oldTrack.setMaster(trackInfo.isMaster());
            }
            logger.info("mergeTracks: updated = " + oldTrack);
        }

        return new ArrayList<>(map.values());
    }

    public boolean matchesSession(String session, boolean isAudio) {
        // Both the session id and the audio-only flag must match.
        return isAudio == audioOnly && sessionId.equals(session);
    }

    public boolean isSameSession(String session) {
        return sessionId.equals(session);
    }
}
