/*
 * Stand-in for TRTC's TRTCCloud (com.tencent.trtc; LiteAVSDK_TRTC is native, and the 13.x on Maven
 * Central lacks startLocalAudio(), startRemoteView(id, view) and startRemoteSubStreamView). There
 * is no TRTC host, camera or audio device here. The engine keeps the room, the local audio and
 * preview state, the muted users, the bound views and the settings in memory, and tells the
 * listener (on the main thread, as the SDK does) what happened locally: entering a room succeeds
 * for this side only, so no remote user ever enters, and leaving reports the exit. No audio or
 * video is captured, sent or received, so no volumes are reported either.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TRTCCloud {
    private static TRTCCloud shared;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> mutedRemoteUsers = new HashSet<>();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private final Map<String, TXCloudVideoView> subStreamViews = new HashMap<>();
    private final Map<String, Integer> subStreamFillModes = new HashMap<>();
    private final Map<String, Integer> subStreamRotations = new HashMap<>();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams roomParams;
    private TRTCCloudDef.TRTCVideoEncParam encoderParam;
    private TRTCCloudDef.TRTCTranscodingConfig mixConfig;
    private TXCloudVideoView localPreview;
    private boolean frontCamera;
    private boolean localAudioStarted;
    private boolean localAudioMuted;
    private boolean allRemoteAudioMuted;
    private int volumeIntervalMs;
    private int audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) {
            shared = new TRTCCloud();
        }
        return shared;
    }

    public static synchronized void destroySharedInstance() {
        if (shared != null) {
            shared.main.removeCallbacksAndMessages(null);
            shared = null;
        }
    }

    public static void setConsoleEnabled(boolean enabled) {
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        roomParams = params;
        post(new Event() {
            @Override
            void fire(TRTCCloudListener l) {
                // a positive value is the time taken to enter, in ms
                l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            }
        });
    }

    public void exitRoom() {
        if (roomParams == null) {
            return;
        }
        roomParams = null;
        remoteViews.clear();
        subStreamViews.clear();
        mutedRemoteUsers.clear();
        post(new Event() {
            @Override
            void fire(TRTCCloudListener l) {
                l.onExitRoom(0);
            }
        });
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encoderParam = param;
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
        mixConfig = config;
    }

    public void startLocalAudio() {
        localAudioStarted = true;
    }

    public void stopLocalAudio() {
        localAudioStarted = false;
    }

    /** Muting keeps the local audio started but sends silence. */
    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    /** Switches between the front and the back camera of the local preview. */
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        this.localPreview = view;
    }

    public void stopLocalPreview() {
        localPreview = null;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
        subStreamViews.put(userId, view);
    }

    public void stopRemoteSubStreamView(String userId) {
        subStreamViews.remove(userId);
    }

    public void setRemoteSubStreamViewFillMode(String userId, int mode) {
        subStreamFillModes.put(userId, mode);
    }

    public void setRemoteSubStreamViewRotation(String userId, int rotation) {
        subStreamRotations.put(userId, rotation);
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        if (mute) {
            mutedRemoteUsers.add(userId);
        } else {
            mutedRemoteUsers.remove(userId);
        }
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeIntervalMs = intervalMs;
    }

    public void setAudioRoute(final int route) {
        final int old = audioRoute;
        if (route == old) {
            return;
        }
        audioRoute = route;
        post(new Event() {
            @Override
            void fire(TRTCCloudListener l) {
                l.onAudioRouteChanged(route, old);
            }
        });
    }

    private void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    event.fire(l);
                }
            }
        });
    }

    private abstract static class Event {
        abstract void fire(TRTCCloudListener l);
    }
}
