/*
 * Reports the result of a user invite to AudioVideoTalkActivity. When the track is visible and its
 * view exists, the view is marked pending, the key joins pendingInvites and true is reported after
 * 800 ms through DelayedTrackShowRunnable; otherwise the result is reported at once.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;
import com.jalverix.quarolor.im.ui.widget.UserTrackView;

public class TrackAttachRunnable implements Runnable {
    public final AudioVideoTalkActivity activity;
    public final boolean visible;
    public final String trackKey;

    public TrackAttachRunnable(AudioVideoTalkActivity activity, boolean visible, String trackKey) {
        this.activity = activity;
        this.visible = visible;
        this.trackKey = trackKey;
    }

    @Override
    public void run() {
        // The track view is looked up only when visible is true, so an invisible track always
        // takes the immediate path.
        final UserTrackView trackView = visible
                ? AudioVideoTalkActivity.getTrackManager(activity).getTrackView(trackKey) : null;
        if (trackView != null) {
            trackView.markPending(trackKey);
            activity.pendingInvites.add(trackKey);

            // Report the result after a short delay so the view can update first
            BaseActivity.mHandler.postDelayed(new DelayedTrackShowRunnable(this), 800);
        }
        else {
            // Reached when visible is false or no view exists for the key; the reported result
            // then equals visible.
            activity.onUserInviteResult(trackKey, visible);
        }
    }
}
