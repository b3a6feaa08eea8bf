/*
 * Posted by TrackAttachRunnable after its delay; it only ever reports true for the wrapped track
 * key.
 */
package app.ui.callbacks;

public class DelayedTrackShowRunnable implements Runnable {
    public final TrackAttachRunnable task;

    public DelayedTrackShowRunnable(TrackAttachRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.onUserInviteResult(task.trackKey, true);
    }
}
