/*
 * Calls the single video view's stopAndReset as soon as the media player reports that playback has
 * reached its end.
 */
package app.home.popup;

import android.media.MediaPlayer;

import com.jalverix.quarolor.view.SingleVideoView;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SingleVideoView videoView;

    public VideoCompletionListener(SingleVideoView view) {
        this.videoView = view;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        videoView.stopAndReset();
    }
}
