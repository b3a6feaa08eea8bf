/*
 * Gives each thread it creates the name "core-jobs-exc" and changes no other thread setting.
 */
package app.download;

import java.util.concurrent.ThreadFactory;

public class ExceptionJobThreadFactory implements ThreadFactory {
    public final JobDispatcher scheduler;

    public ExceptionJobThreadFactory(JobDispatcher jobDispatcher) {
        this.scheduler = jobDispatcher;
    }

    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("core-jobs-exc");
        return thread;
    }
}
