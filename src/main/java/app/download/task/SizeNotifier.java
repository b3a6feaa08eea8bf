/*
 * Main-thread Runnable that passes a download's total size to the callback's setTotalSize.
 */
package app.download.task;

import app.download.ProgressHolder;

public class SizeNotifier implements Runnable {

    public final FileDownloader downloader;
    public final ProgressHolder callback;
    public final long size;

    public SizeNotifier(FileDownloader downloader, ProgressHolder callback, long size) {
        this.downloader = downloader;
        this.callback = callback;
        this.size = size;
    }

    @Override
    public void run() {
        // setTotalSize takes an int, so a size over Integer.MAX_VALUE, such as 3 GB, is sent as
        // -1, as is an unknown size.
        callback.setTotalSize(size > 0x7fffffffL ? -1 : (int) size);
    }
}
