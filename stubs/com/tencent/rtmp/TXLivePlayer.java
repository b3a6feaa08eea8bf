/*
 * Stand-in for LiteAV's TXLivePlayer (com.tencent.rtmp; LiteAVSDK is native, not loadable here).
 * There is no stream decoder and no live host here: the player keeps its settings, view, URL and
 * whether it was started in memory, plays nothing and reports no events (no frame, no
 * connection, no error is ever seen).
 */
package com.tencent.rtmp;

import android.content.Context;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private TXLivePlayConfig config;
    private TXCloudVideoView view;
    private ITXLivePlayListener listener;
    private int renderMode;
    private int renderRotation;
    private int audioRoute;
    private String url;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setAudioRoute(int route) {
        this.audioRoute = route;
    }

    public int startPlay(String playUrl, int playType) {
        Log.i("TXLivePlayer", "startPlay " + playUrl + ": no decoder here, nothing is played");
        this.url = playUrl;
        this.playing = true;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }
}
