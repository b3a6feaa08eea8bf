/*
 * Ties the seek bar to playback. It pauses and cancels the pending controls toggle while the user
 * drags, then seeks and resumes on release.
 */
package app.widget.listeners;

import android.widget.SeekBar;

import com.zenratec.widget.FullScreenVideoView;

public class FullScreenSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final FullScreenVideoView target;

    public FullScreenSeekBarListener(final FullScreenVideoView target) {
        this.target = target;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time label here. Programmatic setProgress calls, such as
        // those from FullScreenInfoListener, arrive with fromUser false.
        if (fromUser) {
            FullScreenVideoView.updatePlayTime(target, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        FullScreenVideoView.getHandler(target).removeMessages(1);
        FullScreenVideoView.pausePlayerOf(target);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Requeues message 1 for 4000 ms after the drag. The seek runs before play, so playback
        // resumes from the chosen position.
        FullScreenVideoView.getHandler(target).sendEmptyMessageDelayed(1, 4000);
        FullScreenVideoView.getVideoView(target).seekTo(seekBar.getProgress());
        target.play();
    }
}
