/*
 * Once the player reports it is prepared, runs setupPlayerOf on the video view; the int argument
 * is ignored.
 */
package app.widget.listeners;

import com.zenratec.widget.FullScreenVideoView;
import com.pili.pldroid.player.PLOnPreparedListener;

public class FullScreenPreparedListener implements PLOnPreparedListener {

    private final FullScreenVideoView target;

    public FullScreenPreparedListener(final FullScreenVideoView target) {
        this.target = target;
    }

    @Override
    public void onPrepared(int i) {
        FullScreenVideoView.setupPlayerOf(target);
    }
}
