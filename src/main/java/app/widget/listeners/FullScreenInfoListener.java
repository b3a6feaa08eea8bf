/*
 * Reacts to player info events: it applies rotation changes, swaps the background image for the
 * video when buffering ends, and forwards progress values.
 */
package app.widget.listeners;

import android.annotation.SuppressLint;

import com.zenratec.widget.FullScreenVideoView;
import com.pili.pldroid.player.PLOnInfoListener;

public class FullScreenInfoListener implements PLOnInfoListener {

    private final FullScreenVideoView target;

    public FullScreenInfoListener(final FullScreenVideoView target) {
        this.target = target;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onInfo(int what, int extra) {
        if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
            // Counter-rotates by the reported angle; for example, extra 90 gives an orientation of
            // 270.
            FullScreenVideoView.getVideoView(target).setDisplayOrientation(360 - extra);
        }
        if (what == PLOnInfoListener.MEDIA_INFO_BUFFERING_END) {
            // The alpha values are written only when they differ, which avoids redundant view
            // updates on repeated buffering-end events.
            if (FullScreenVideoView.getBackgroundImage(target).getAlpha() != 0.0F) {
                FullScreenVideoView.getBackgroundImage(target).setAlpha(0.0F);
            }
            if (FullScreenVideoView.getVideoView(target).getAlpha() != 1F) {
                FullScreenVideoView.getVideoView(target).setAlpha(1F);
            }
        }
        // For code 10005, extra is written to the progress bar and to the play-time display.
        if (what == 10005) {
            FullScreenVideoView.getProgressBar(target).setProgress(extra);
            FullScreenVideoView.updatePlayTime(target, extra);
        }
    }
}
