/*
 * Limits how many CancelableWork jobs run at once to maxConcurrent and keeps the rest in
 * waitingJobs. The add methods start a job at once while a slot is free, and otherwise queue it at
 * the tail or the head. activeCount and the list change only under the waitingJobs monitor, and a
 * slot is released only through runNextJob.
 */
package app.download;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.task.CancelableWork;
import logging.Logger;

public class JobDispatcher implements JobScheduler {
    public static JobDispatcher instance;
    /**
     * Only runNextJob lowers this, so each started job needs one matching runNextJob call or its
     * slot is never released.
     */
    public int activeCount = 0;
    public int maxConcurrent = 2;
    public Logger logger = Logger.getDefault();
    public ExecutorService scheduledExecutor = null;
    public final LinkedList<CancelableWork> waitingJobs = new LinkedList<>();
    public ExecutorService workerExecutor = null;

    public JobDispatcher() {
        // Work runs on a pool with one thread per active slot, so active jobs execute side by side.
        this.scheduledExecutor = Executors.newScheduledThreadPool(this.maxConcurrent, new ExceptionJobThreadFactory(this));
        this.workerExecutor = Executors.newFixedThreadPool(2, new FutureJobThreadFactory(this));
    }

    public static JobDispatcher getInstance() {
        if (instance == null) {
            instance = new JobDispatcher();
        }
        return instance;
    }

    public void addJobToTail(final CancelableWork cancelableWork) {
        synchronized (this.waitingJobs) {
            if (this.activeCount < this.maxConcurrent) {
                this.activeCount++;
                this.scheduledExecutor.execute(cancelableWork);
            } else {
                this.waitingJobs.addLast(cancelableWork);
            }
            this.logger.debug("addJobToTail %d", Integer.valueOf(this.waitingJobs.size()));
        }
    }

    /**
     * Affects only jobs still waiting. A job already handed to the executor keeps running and
     * keeps its slot.
     */
    public void removeJob(final CancelableWork cancelableWork) {
        synchronized (this.waitingJobs) {
            this.waitingJobs.remove(cancelableWork);
        }
    }

    public void addJobToHead(CancelableWork cancelableWork) {
        synchronized (this.waitingJobs) {
            if (this.activeCount < this.maxConcurrent) {
                this.activeCount++;
                this.scheduledExecutor.execute(cancelableWork);
            } else {
                this.waitingJobs.addFirst(cancelableWork);
            }
        }
    }

    /**
     * Hands the freed slot straight to the job at the head of waitingJobs and leaves activeCount
     * unchanged. With nothing waiting, the slot is released. Example: with two active jobs and one
     * waiting, one call starts the waiting job and the count stays 2.
     */
    public void runNextJob() {
        synchronized (this.waitingJobs) {
            CancelableWork cancelableWork = this.waitingJobs.pollFirst();
            if (cancelableWork != null) {
                this.scheduledExecutor.execute(cancelableWork);
            } else {
                this.activeCount--;
            }
        }
    }
}
