/*
 * Deferred task that finishes MeetingCallActivity only while a weakly held object is still
 * reachable.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.MeetingCallActivity;

import java.lang.ref.WeakReference;

public class MeetingCallFinishRunnable implements Runnable {
    public final MeetingCallActivity activity;
    public final WeakReference reference;

    public MeetingCallFinishRunnable(MeetingCallActivity activity, WeakReference reference) {
        this.activity = activity;
        this.reference = reference;
    }

    @Override
    public void run() {
        // Once the weak reference is cleared, the task does nothing. The activity field itself is
        // a strong reference.
        if (reference.get() != null) {
            activity.finish();
        }
    }
}
