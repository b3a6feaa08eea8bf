/*
 * Main-thread Runnable that carries one progress update, with the percent and byte count captured
 * when doWork posted it, to the callback's onTick.
 */
package app.download.task;

import app.download.ProgressHolder;

public class ProgressNotifier implements Runnable {

    public final FileDownloader downloader;
    public final ProgressHolder callback;
    public final int progress;
    public final long size;

    public ProgressNotifier(FileDownloader downloader, ProgressHolder callback, int progress, long size) {
        this.downloader = downloader;
        this.callback = callback;
        this.progress = progress;
        this.size = size;
    }

    @Override
    public void run() {
        callback.onTick(progress, size);
    }
}
