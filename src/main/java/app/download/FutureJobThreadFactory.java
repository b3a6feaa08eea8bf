/*
 * Gives each thread it creates the name "core-jobs-ftr" and changes no other setting.
 */
package app.download;

import java.util.concurrent.ThreadFactory;

public class FutureJobThreadFactory implements ThreadFactory {
    public final JobDispatcher scheduler;

    public FutureJobThreadFactory(JobDispatcher jobDispatcher) {
        this.scheduler = jobDispatcher;
    }

    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("core-jobs-ftr");
        return thread;
    }
}
