/*
 * Runnable base for DownloadManager2 jobs: run executes the subclass's doWork, discards any
 * exception, then marks the job finished and reports it through onJobDone. start and that last
 * step both hold this object's lock, so they never interleave.
 */
package app.task;

import app.download.DownloadManager2;

public abstract class BackgroundTask implements Runnable{

    public volatile boolean cancelled = false;
    public boolean finished = false;
    public String tag;

    public synchronized void start(){
        if (finished || cancelled)
            return;
        // A false result from cancelJob marks this job cancelled, so later start calls return
        // early.
        if (!DownloadManager2.getInstance().cancelJob(this))
            cancelled = true;
    }

    public String getTag() {
        return tag;
    }

    public boolean isCancelled(){
        return cancelled;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        try {
            doWork();
        } catch (Exception e) {
            //ignore
        }finally {
            synchronized (this){
                finished = true;
                DownloadManager2.getInstance().onJobDone(this);
            }
        }
    }

    public abstract void doWork() throws Exception;

    public void setTag(String tag) {
        this.tag = tag;
    }
}
