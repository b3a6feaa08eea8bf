/*
 * Keeps trying to add the fragment's video loader to the download queue, checking again each
 * second.
 */
package app.core.module.ui.picbrowse.fragment;

import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;

import app.download.DownloadManager2;

public class WaitForDownloadRunnable implements Runnable {
    public final PicBrowseFrangment fragment;

    public WaitForDownloadRunnable(PicBrowseFrangment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // If the loader is not cancelled and enqueueLast returns false, the runnable posts itself
        // again after 1000 ms; it stops once the enqueue succeeds or the loader is cancelled.
        if (!PicBrowseFrangment.getVideoLoader(this.fragment).isCancelled() && !DownloadManager2.getInstance().enqueueLast(PicBrowseFrangment.getVideoLoader(this.fragment))) {
            PicBrowseFrangment.getVideoView(this.fragment).postDelayed(this, 1000L);
        }
    }

}
