/*
 * When playback completes, restarts the video if loop play is enabled. Otherwise it stops the view
 * and calls onPlaying on the playing listener, if one is set.
 */
package app.widget.listeners;

import com.zenratec.widget.FullScreenVideoView;
import com.pili.pldroid.player.PLOnCompletionListener;

public class FullScreenCompletionListener implements PLOnCompletionListener {

    private final FullScreenVideoView target;

    public FullScreenCompletionListener(final FullScreenVideoView target) {
        this.target = target;
    }

    @Override
    public void onCompletion() {
        if (FullScreenVideoView.isLoopPlay(target)) {
            FullScreenVideoView.getVideoView(target).start();
        } else {
            target.stop();
            if (FullScreenVideoView.getPlayingListener(target) != null) {
                FullScreenVideoView.getPlayingListener(target).onPlaying();
            }
        }
    }
}
