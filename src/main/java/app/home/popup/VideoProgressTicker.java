/*
 * Self-rescheduling task that refreshes the progress bar and elapsed-time text every 500 ms while
 * the video plays.
 */
package app.home.popup;

import app.media.picker.DurationFormatter;

import com.jalverix.quarolor.view.SingleVideoView;

public class VideoProgressTicker implements Runnable {
    public final SingleVideoView videoView;

    public VideoProgressTicker(SingleVideoView view) {
        this.videoView = view;
    }

    @Override
    public void run() {
        if (videoView.isPlaying()) {
            int position = SingleVideoView.getVideoView(videoView).getCurrentPosition();
            SingleVideoView.getProgressBar(videoView).setProgress(position);
            // Positions are in milliseconds, so 83500 becomes 83 seconds before formatting;
            // integer division drops the remainder.
            SingleVideoView.getPlaybackTimeText(videoView).setText(DurationFormatter.formatDuration(position / 1000));
            videoView.hidePreparingIfTagChanged(position);
        }
        // The repost happens even while paused, so the loop keeps running until its callbacks are
        // removed from the handler.
        SingleVideoView.getVideoHandler(videoView).postDelayed(this, 500L);
    }
}
