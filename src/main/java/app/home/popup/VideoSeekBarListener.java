/*
 * Coordinates dragging the seek bar with playback and with the automatic hiding of the controls.
 */
package app.home.popup;

import android.widget.SeekBar;

import com.jalverix.quarolor.view.SingleVideoView;

public class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SingleVideoView videoView;

    public VideoSeekBarListener(SingleVideoView view) {
        this.videoView = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the play-time display; programmatic progress changes are ignored
        // here.
        if (fromUser) {
            SingleVideoView.setPlayTime(videoView, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While dragging, pending toggle messages and the hide task are cancelled and playback
        // pauses.
        SingleVideoView.getVideoHandler(videoView).removeMessages(1);
        SingleVideoView.getVideoHandler(videoView).removeCallbacks(videoView.hideControlsTask);
        SingleVideoView.pausePlayback(videoView);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, the toggle message is queued again for 4000 ms, the player jumps to the
        // chosen position, playback resumes and the hide task runs after 1000 ms.
        SingleVideoView.getVideoHandler(videoView).sendEmptyMessageDelayed(1, 4000L);
        SingleVideoView.getVideoView(videoView).seekTo(seekBar.getProgress());
        videoView.play();
        SingleVideoView.getVideoHandler(videoView).postDelayed(videoView.hideControlsTask, 1000L);
    }
}
