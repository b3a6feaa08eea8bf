/*
 * Plays one video, passed in the launching intent, through a local proxy reached over the loopback
 * address. If the video's url is not the one the proxy service is currently handling, init starts
 * that service and waits for a LocalSocketEvent with a port. The event builds the shared static
 * playUrl and posts a play task 300 ms later. If the url is already being handled and playUrl
 * already points at the loopback prefix, a title task is posted instead; otherwise the screen
 * closes. The lifecycle callbacks pause and restore the view, and onDestroy releases the view and
 * stops the proxy.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.im.bean.VideoBean;
import com.jalverix.quarolor.im.imservice.event.LocalSocketEvent;
import com.jalverix.quarolor.im.service.video.LocalProxyService;
import com.jalverix.quarolor.view.SingleVideoView;

import app.cache.file.LocalProxyServer;
import app.ui.callbacks.VideoPlayRunnable;
import app.ui.callbacks.VideoTitleRunnable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayActivity extends BaseEventActivity {

    public VideoBean video;
    public SingleVideoView videoView;
    /**
     * Static, so it outlives a single instance of this activity; the reuse branch in init depends
     * on a value set by an earlier event.
     */
    public static String playUrl;
    /**
     * The event port is appended to this prefix, e.g. port 8080 gives the prefix followed by
     * "8080".
     */
    public String localProxyPrefix = "http://127.0.0.1:";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before content is added, so both window calls
        // come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_video_play);

        init();
    }

    public final void init() {
        // The video is read from the "video" extra; videoView is found before the null check, so
        // onDestroy still has a view to release after an early finish.
        video = getIntent().getParcelableExtra("video");
        videoView = findViewById(R.id.video);

        // Without a video there is no url to proxy, and returning here avoids dereferencing it
        // below.
        if(video == null){
            finish();
            return;
        }

        final String url = video.url;
        if (!url.equals(LocalProxyService.getCurrentUrl())) {
            final Intent intent = new Intent("LocalProxyService");
            intent.putExtra("url", url);
            intent.putExtra("key", video.creator);
            intent.putExtra("sourceType", video.source);
            // Restricting the intent to this package makes the service intent explicit, which
            // startService requires on current Android versions.
            intent.setPackage(getPackageName());
            // 开始启动 ProxyService 服务
            startService(intent);
        } else {
            // Same url already proxied: this only continues if a previous event left a loopback
            // playUrl; otherwise there is nothing to play and the activity closes.
            if (!TextUtils.isEmpty(playUrl) && playUrl.startsWith(localProxyPrefix)) {

                videoView.postDelayed(new VideoTitleRunnable(this), 300);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Delivered on the main thread because the handler posts to the view; the port in the event
     * completes playUrl before the play task runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalSocketEvent(LocalSocketEvent event){
        playUrl = localProxyPrefix + event.port;
        videoView.postDelayed(new VideoPlayRunnable(this), 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player first, then stops the proxy service and clears the server's running
        // flag.
        videoView.release();
        LocalProxyService.stopProxy();
        LocalProxyServer.running = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.restorePlayback();
    }

    @Override
    public void onPause() {
        // Playback state is saved before super.onPause; onResume restores it after super.onResume.
        videoView.saveStateAndPause();
        super.onPause();
    }

    /**
     * Static accessors that give callers outside this class the play url, the video and the view.
     */
    public static String getPlayUrl(VideoPlayActivity activity) {
        return activity.playUrl;
    }

    public static VideoBean getVideo(VideoPlayActivity activity) {
        return activity.video;
    }

    public static SingleVideoView getVideoView(VideoPlayActivity activity) {
        return activity.videoView;
    }
}
