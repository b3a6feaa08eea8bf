/*
 * Gives each thread of the download pool the same name, "thread_download", and changes no other
 * thread setting.
 */
package app.download;

import java.util.concurrent.ThreadFactory;

public class DownloadThreadFactory implements ThreadFactory {
    public final DownloadManager2 manager;

    public DownloadThreadFactory(DownloadManager2 downloadManager) {
        this.manager = downloadManager;
    }

    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("thread_download");
        return thread;
    }
}
