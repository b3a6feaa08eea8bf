/*
 * Callback for the video view's handler that shows or hides the title bar and control panel
 * together, using the title bar's visibility as the current state.
 */
package app.home.popup;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalverix.quarolor.view.SingleVideoView;

public class VideoControlsHandler implements Handler.Callback {
    public final SingleVideoView videoView;

    public VideoControlsHandler(SingleVideoView view) {
        this.videoView = view;
    }

    // Message 1 toggles the visibility of the playback controls.
    @Override
    public boolean handleMessage(Message message) {
        // Once the view reports it is released, every message is consumed with no UI change.
        if (SingleVideoView.isReleased(videoView)) {
            return true;
        }
        // Returning false for other messages lets the Handler's own handleMessage process them.
        if (message.what != 1) {
            return false;
        }
        // A visible title bar means the controls are up: the panel slides out only if it is
        // showing, then the title bar hides.
        if (SingleVideoView.getTitleBar(videoView).getVisibility() != View.GONE) {
            if (SingleVideoView.getControlPanel(videoView).isShown()) {
                SingleVideoView.getControlPanel(videoView).startAnimation(SingleVideoView.getSlideOutAnimation(videoView));
                SingleVideoView.getControlPanel(videoView).setVisibility(View.GONE);
            }
            SingleVideoView.getTitleBar(videoView).setVisibility(View.GONE);
        } else {
            // Otherwise the panel slides in unless the big play button is showing, the title bar
            // reappears, and a hide is scheduled 4000 ms later.
            if (!SingleVideoView.getBigPlayButton(videoView).isShown()) {
                SingleVideoView.getControlPanel(videoView).startAnimation(SingleVideoView.getSlideInAnimation(videoView));
                SingleVideoView.getControlPanel(videoView).setVisibility(View.VISIBLE);
            }
            SingleVideoView.getTitleBar(videoView).setVisibility(View.VISIBLE);
            SingleVideoView.scheduleHide(videoView, 4000L);
        }
        return true;
    }
}
