/*
 * Handles taps on a pooled window in a one-on-one video call. With at least two bound users it
 * marks the choice as user-made, so later track updates keep it, and moves the tapped view into
 * full screen.
 */
package app.chat.export;

import android.view.View;

import com.jalverix.quarolor.im.ui.widget.UserTrackView;

import org.webrtc.Logging;

public class TrackWindowClickListener implements View.OnClickListener {
    public final TrackWindowMgr.SingleVideoTrackMgr manager;
    public final UserTrackView view;

    public TrackWindowClickListener(TrackWindowMgr.SingleVideoTrackMgr manager, UserTrackView view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        if (this.manager.windowMap.size() <= 1) {
            Logging.d("TrackWindowMgr", "skip for single user.");
        } else {
            TrackWindowMgr.SingleVideoTrackMgr.setUserSelected(manager, true);

            this.manager.switchToFullScreen(this.view);
        }

    }
}
