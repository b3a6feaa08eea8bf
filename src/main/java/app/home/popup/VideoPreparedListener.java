/*
 * Once the media player is prepared, this sets up the progress display, starts playback in the
 * inner video view, and posts hideControlsTask to the view's handler 500 ms later.
 */
package app.home.popup;

import android.media.MediaPlayer;

import com.jalverix.quarolor.view.SingleVideoView;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SingleVideoView videoView;

    public VideoPreparedListener(SingleVideoView view) {
        this.videoView = view;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        SingleVideoView.initProgress(videoView);
        SingleVideoView.getVideoView(videoView).start();
        SingleVideoView.getVideoHandler(videoView).postDelayed(videoView.hideControlsTask, 500L);
    }
}
