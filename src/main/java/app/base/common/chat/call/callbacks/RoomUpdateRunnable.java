package app.base.common.chat.call.callbacks;

import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;

/**
 * Someone joined (added) or left the call room: the participants and their video tiles are
 * updated on the main thread.
 */
public class RoomUpdateRunnable implements Runnable {
    public final AudioVideoTalkActivity activity;
    public final boolean added;
    public final String userId;

    public RoomUpdateRunnable(AudioVideoTalkActivity activity, boolean added, String userId) {
        this.activity = activity;
        this.added = added;
        this.userId = userId;
    }

    @Override
    public void run() {
        if (activity.callSession == null || activity.callSession.isDestroyed()) {
            return;
        }
        if (added) {
            if (!userId.equals(activity.userId)) {
                activity.userIds.add(userId);
            }
            if (activity.trackManager != null) {
                activity.trackManager.addTrackInfo(userId, new java.util.ArrayList<>());
            }
        } else {
            activity.userIds.remove(userId);
        }
        activity.updateUserTracks();
    }
}
