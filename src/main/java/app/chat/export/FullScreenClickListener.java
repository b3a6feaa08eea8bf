/*
 * Handles taps on the full window of a one-on-one video call. With at most one bound user it only
 * logs; with exactly two it marks the choice as user-made and swaps the other mapped view into
 * full screen.
 */
package app.chat.export;

import android.view.View;

import com.jalverix.quarolor.im.ui.widget.UserTrackView;

import org.webrtc.Logging;

public class FullScreenClickListener implements View.OnClickListener {
    public final TrackWindowMgr.SingleVideoTrackMgr manager;

    public FullScreenClickListener(TrackWindowMgr.SingleVideoTrackMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        if (this.manager.windowMap.size() <= 1) {
            Logging.d("TrackWindowMgr", "skip for single user.");

        } else if (this.manager.windowMap.size() == 2) {
            TrackWindowMgr.SingleVideoTrackMgr.setUserSelected(manager, true);

            UserTrackView otherTrackView = this.manager.windowMap.getValuesWithout(this.manager.fullWindow).get(0);
            this.manager.switchToFullScreen(otherTrackView);
        }

    }
}
