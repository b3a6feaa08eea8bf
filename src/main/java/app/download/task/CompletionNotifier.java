/*
 * Main-thread Runnable that hands the finished download's file and the downloader's current
 * progress to the callback's bindItem.
 */
package app.download.task;

import java.io.File;

import app.download.ProgressHolder;

public class CompletionNotifier implements Runnable {

    public final FileDownloader downloader;
    public final ProgressHolder callback;
    public final File file;

    public CompletionNotifier(FileDownloader downloader, ProgressHolder callback, File file) {
        this.downloader = downloader;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        // Progress is read when this runs, not when posted, so after a shown error the earlier
        // ErrorDialogTask has already reset it to 0.
        callback.bindItem(file, downloader.progress);
    }
}
