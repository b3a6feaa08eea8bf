/*
 * Each run refreshes group volume indicators, then reposts itself on the scroll view 300 ms later.
 * It repeats until removed from that view's queue.
 */
package app.chat.export;

public class TrackWindowRunnable implements java.lang.Runnable {
    public final TrackWindowMgr.GroupTrackWindowMgr owner;

    public TrackWindowRunnable(TrackWindowMgr.GroupTrackWindowMgr manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        synchronized (this) {
            TrackWindowMgr.GroupTrackWindowMgr.runLayout(this.owner);
            owner.scrollView.postDelayed(this, 300L);
        }
    }
}
