/*
 * Handles message 1 by toggling the controls. If the close button is showing, it slides the panel
 * out and hides the button. Otherwise it slides the panel in, shows the button and calls
 * scheduleHideOf with 4000 ms.
 */
package app.widget.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenratec.widget.FullScreenVideoView;

public class FullScreenHandlerCallback implements Handler.Callback {

    private final FullScreenVideoView target;

    public FullScreenHandlerCallback(final FullScreenVideoView target) {
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false for other message codes lets the Handler pass them on to its own
        // handleMessage.
        if (msg.what != 1) {
            return false;
        }
        // The close button's visibility acts as the toggle state; INVISIBLE counts as showing, and
        // only GONE selects the show branch.
        if (FullScreenVideoView.getCloseButton(target).getVisibility() != View.GONE) {
            // The slide-out animation is started only if the panel is currently on screen.
            if (FullScreenVideoView.getControlPanel(target).isShown()) {
                FullScreenVideoView.getControlPanel(target).startAnimation(FullScreenVideoView.getSlideOutAnimation(target));
                FullScreenVideoView.getControlPanel(target).setVisibility(View.GONE);
            }
            FullScreenVideoView.getCloseButton(target).setVisibility(View.GONE);
        } else {
            // While the big play button is on screen, the panel stays hidden, but the close button
            // is still shown and the hide is still scheduled.
            if (!FullScreenVideoView.getBigPlayButton(target).isShown()) {
                FullScreenVideoView.getControlPanel(target).startAnimation(FullScreenVideoView.getSlideInAnimation(target));
                FullScreenVideoView.getControlPanel(target).setVisibility(View.VISIBLE);
            }
            FullScreenVideoView.getCloseButton(target).setVisibility(View.VISIBLE);
            FullScreenVideoView.scheduleHideOf(target, 4000L);
        }
        return true;
    }
}
