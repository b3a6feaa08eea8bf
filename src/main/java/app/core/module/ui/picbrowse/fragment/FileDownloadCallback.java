/*
 * Receives progress and completion for a video file download and drives the fragment's video view.
 */
package app.core.module.ui.picbrowse.fragment;

import android.util.Log;

import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;

import app.download.ProgressHolder;

import java.io.File;

public class FileDownloadCallback extends ProgressHolder<File> {
    public final PicBrowseFrangment fragment;

    public FileDownloadCallback(PicBrowseFrangment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(int progressPercent, long total) {
        Log.d("devlog", "onProgressUpdate: " + progressPercent + "/" + total);
        // The percentage is scaled to a fraction for the view, for example 45 becomes 0.45f.
        PicBrowseFrangment.getVideoView(this.fragment).setProgress(progressPercent * 0.01f);
    }

    @Override
    public void bindItem(File result, int prefix) {
        // Only a value of 100 counts as a finished download; the second argument passes whether
        // the fragment's video loader is still active, that is, not cancelled.
        if (prefix == 100) {
            File file = result;

            PicBrowseFrangment.getVideoView(this.fragment).setVideoPath(file.getPath(), !PicBrowseFrangment.getVideoLoader(this.fragment).isCancelled());
        }
        else {
            // For any other value, the big play button comes back and the progress bar is hidden;
            // tapping that button starts caching the video again through VideoViewListener.
            PicBrowseFrangment.getVideoView(this.fragment).setBigPlayVisible(true);
            PicBrowseFrangment.getVideoView(this.fragment).setProgressVisible(false);
        }
    }
}
