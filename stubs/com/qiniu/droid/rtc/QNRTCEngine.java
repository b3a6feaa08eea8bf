/*
 * Stand-in for Qiniu RTC's QNRTCEngine (com.qiniu.droid.rtc, Qiniu RTC SDK: native, not served on
 * Maven Central). There is no RTC server, camera or audio device here. The engine keeps the room,
 * the local tracks and the mute, speaker and camera states in memory, and tells the listener (on
 * the main thread, as the SDK does) what happened locally: joining the room connects this side
 * only, so no remote user ever joins; publishing reports the local tracks as published. No audio
 * or video is captured, sent or received.
 */
package com.qiniu.droid.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qiniu.droid.rtc.model.QNAudioDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QNRTCEngine {
    private static final String TAG = "QNRTCEngine";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final QNRTCSetting setting;
    private final QNRTCEngineEventListener listener;
    private final List<QNTrackInfo> publishedTracks = new ArrayList<>();
    private final Map<String, QNRemoteAudioCallback> remoteAudioCallbacks = new LinkedHashMap<>();
    private String roomToken;
    private QNRoomState state = QNRoomState.IDLE;
    private QNBeautySetting beautySetting;
    private QNAudioSourceCallback audioSourceCallback;
    private QNAudioDevice audioDevice = QNAudioDevice.EARPIECE;
    private boolean frontCamera;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean statisticsEnabled;
    private boolean destroyed;
    private int trackCount;

    private QNRTCEngine(QNRTCSetting setting, QNRTCEngineEventListener listener) {
        this.setting = setting;
        this.listener = listener;
        this.frontCamera = setting == null || setting.getCameraID() == QNRTCSetting.CAMERA_FACING_ID.FRONT;
    }

    public static QNRTCEngine createEngine(Context context, QNRTCSetting setting, QNRTCEngineEventListener listener) {
        return new QNRTCEngine(setting, listener);
    }

    public void joinRoom(String roomToken) {
        this.roomToken = roomToken;
        setState(QNRoomState.CONNECTING);
        setState(QNRoomState.CONNECTED);
    }

    public QNRoomState getRoomState() {
        return state;
    }

    public QNTrackInfoBuilder createTrackInfoBuilder() {
        return new QNTrackInfoBuilder("", ++trackCount);
    }

    public void publishTracks(final List<QNTrackInfo> tracks) {
        if (state != QNRoomState.CONNECTED && state != QNRoomState.RECONNECTED) {
            Log.w(TAG, "publishTracks: not in a room");
            return;
        }
        final List<QNTrackInfo> published = new ArrayList<>(tracks);
        publishedTracks.addAll(published);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLocalPublished(published);
            }
        });
    }

    public void unPublishAudio() {
        unpublish(QNSourceType.AUDIO);
    }

    public void unPublishVideo() {
        unpublish(QNSourceType.VIDEO_CAMERA);
    }

    private void unpublish(QNSourceType type) {
        List<QNTrackInfo> kept = new ArrayList<>();
        for (QNTrackInfo track : publishedTracks) {
            boolean match = type == QNSourceType.AUDIO ? track.isAudio() : track.isVideo();
            if (!match) {
                kept.add(track);
            }
        }
        publishedTracks.clear();
        publishedTracks.addAll(kept);
    }

    /** The tracks carry their own muted flags; nobody else is in the room to be told. */
    public void muteTracks(List<QNTrackInfo> tracks) {
        Log.d(TAG, "muteTracks: " + tracks);
    }

    public void muteLocalAudio(boolean muted) {
        localAudioMuted = muted;
    }

    public void muteLocalVideo(boolean muted) {
        localVideoMuted = muted;
    }

    public void setSpeakerphoneOn(boolean on) {
        final QNAudioDevice device = on ? QNAudioDevice.SPEAKER_PHONE : QNAudioDevice.EARPIECE;
        if (device == audioDevice) {
            return;
        }
        audioDevice = device;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAudioRouteChanged(device);
            }
        });
    }

    public void switchCamera(final QNCameraSwitchResultCallback callback) {
        frontCamera = !frontCamera;
        final boolean front = frontCamera;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onCameraSwitchDone(front);
            }
        });
    }

    public void setBeauty(QNBeautySetting beautySetting) {
        this.beautySetting = beautySetting;
    }

    public void enableStatistics() {
        statisticsEnabled = true;
    }

    public void setAudioSourceCallback(QNAudioSourceCallback callback) {
        this.audioSourceCallback = callback;
    }

    public void setRemoteAudioCallback(QNTrackInfo track, QNRemoteAudioCallback callback) {
        remoteAudioCallbacks.put(track.getTrackId(), callback);
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        publishedTracks.clear();
        remoteAudioCallbacks.clear();
        roomToken = null;
        state = QNRoomState.IDLE;
        main.removeCallbacksAndMessages(null);
    }

    private void setState(final QNRoomState newState) {
        state = newState;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRoomStateChanged(newState);
            }
        });
    }

    private void post(Runnable event) {
        if (!destroyed && listener != null) {
            main.post(event);
        }
    }
}
