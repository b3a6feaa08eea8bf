/*
 * Runs background tasks keyed by tag on a four-thread pool, with at most one running task per tag.
 * addJob records a task in pending and in the queue. scheduleJobs moves queued tasks into running
 * and onto the executor until four are counted, and onJobDone frees a slot and schedules again.
 * Every change to these collections and to taskCount happens while lock is held.
 */
package app.download;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.task.BackgroundTask;
import logging.Logger;

public class DownloadManager2 implements JobRegistry {
    /**
     * The limit 4 is also written literally in the constructor and in scheduleJobs, so all three
     * must change together.
     */
    public final int poolSize = 4;
    public final String threadName = "thread_download";
    public final ExecutorService executor;
    /**
     * Newest not-yet-started task per tag; a queue entry is launched only if it is still the one
     * mapped here.
     */
    public final ConcurrentHashMap<String, BackgroundTask> pending;
    /**
     * Launch order; it can hold stale entries whose tag now maps to a newer task. LinkedList has
     * no locking of its own, so it is touched only under lock.
     */
    public final LinkedList<BackgroundTask> queue;
    public final ConcurrentHashMap<String, BackgroundTask> running;
    /**
     * Counts tasks handed to the executor and not yet reported through onJobDone; scheduleJobs
     * stops launching at 4.
     */
    public int taskCount;
    public final Object lock = new Object();
    public Logger logger = Logger.getNamed("download");

    private static class InstanceHolder {
        public static final DownloadManager2 instance = new DownloadManager2(null);

        public static DownloadManager2 get() {
            return instance;
        }
    }

    public DownloadManager2() {
        this.running = new ConcurrentHashMap<>();
        this.pending = new ConcurrentHashMap<>();
        this.queue = new LinkedList<>();
        this.taskCount = 0;
        this.executor = Executors.newFixedThreadPool(4, new DownloadThreadFactory(this));
    }

    /**
     * Ignores its argument; the no-argument constructor builds its own DownloadThreadFactory.
     */
    public DownloadManager2(DownloadThreadFactory downloadThreadFactory) {
        this();
    }

    public static DownloadManager2 getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Looks in pending before running, so a queued task wins over a running one with the same tag.
     * A null tag gives null.
     */
    public <T extends BackgroundTask> T findJob(String tag) {
        if (tag == null) {
            return null;
        }
        try {
            synchronized (this.lock) {
                T t = (T) this.pending.get(tag);
                if (t != null) {
                    return t;
                }
                return (T) this.running.get(tag);
            }
        } catch (ClassCastException unused) {
            return null;
        }
    }

    public boolean enqueueFirst(BackgroundTask backgroundTask) {
        return addJob(backgroundTask, true);
    }

    public boolean enqueueLast(BackgroundTask backgroundTask) {
        return addJob(backgroundTask, false);
    }

    /**
     * put returns the task this one replaces under the same tag, and that task is only logged. Its
     * queue entry stays and is skipped later. Always returns true.
     */
    public final boolean addJob(BackgroundTask backgroundTask, boolean first) {
        synchronized (this.lock) {
            Logger logger2 = this.logger;
            StringBuilder sb = new StringBuilder();
            sb.append("addJob old:");
            sb.append(this.pending.put(backgroundTask.getTag(), backgroundTask));
            sb.append(" new:");
            sb.append(backgroundTask);
            logger2.info(sb.toString());
            if (first) {
                this.queue.addFirst(backgroundTask);
            } else {
                this.queue.addLast(backgroundTask);
            }
            scheduleJobs();
        }
        return true;
    }

    /**
     * The two-argument remove drops the running entry only if it is still this task. Decrementing
     * taskCount frees a slot, which the scheduleJobs call fills at once.
     */
    public void onJobDone(BackgroundTask backgroundTask) {
        synchronized (this.lock) {
            this.running.remove(backgroundTask.getTag(), backgroundTask);
            this.taskCount--;
            Logger logger2 = this.logger;
            StringBuilder sb = new StringBuilder();
            sb.append("job done taskCount:");
            sb.append(this.taskCount);
            sb.append(", size:");
            sb.append(this.running.size());
            sb.append(" k=");
            sb.append(backgroundTask.getTag());
            sb.append(" job:");
            sb.append(backgroundTask);
            logger2.info(sb.toString());
            scheduleJobs();
        }
    }

    /**
     * Returns true only when the task was still in the queue and was not among the running values.
     * If a different task holds the same tag in running, start is called on that task.
     */
    public boolean cancelJob(BackgroundTask backgroundTask) {
        boolean wasWaiting;
        boolean cancelled = false;
        synchronized (this.lock) {
            boolean removedFromPending = this.pending.remove(backgroundTask.getTag(), backgroundTask);
            boolean removedFromQueue = this.queue.remove(backgroundTask);
            boolean isRunning = this.running.contains(backgroundTask);
            Logger logger2 = this.logger;
            StringBuilder sb = new StringBuilder();
            sb.append("remove waiting:");
            sb.append(removedFromQueue);
            sb.append(" running:");
            sb.append(isRunning);
            sb.append(" inMap:");
            sb.append(removedFromPending);
            sb.append(" k=");
            sb.append(backgroundTask.getTag());
            sb.append(" job:");
            sb.append(backgroundTask);
            logger2.info(sb.toString());
            BackgroundTask runningTask = this.running.get(backgroundTask.getTag());
            if (!(runningTask == null || backgroundTask == runningTask)) {
                runningTask.start();
            }
            wasWaiting = removedFromQueue && !isRunning;
            if (wasWaiting) {
                cancelled = true;
            }
        }
        return cancelled;
    }

    /**
     * Callers must hold lock. Example: taskCount 2, queue [B, C], and B's tag already running. B
     * is set aside as a conflict and C is launched (taskCount 3). The queue is then empty, so B
     * goes back to the head to wait for its tag.
     */
    public final void scheduleJobs() {
        List<BackgroundTask> arrayList = new ArrayList<>();
        while (this.taskCount < 4) {
            BackgroundTask backgroundTask = this.queue.pollFirst();
            if (backgroundTask == null) {
                break;
            } else if (!this.pending.remove(backgroundTask.getTag(), backgroundTask)) {
                Logger logger2 = this.logger;
                StringBuilder sb = new StringBuilder();
                sb.append("skip:");
                sb.append(backgroundTask.getTag());
                sb.append(" w:");
                sb.append(backgroundTask);
                logger2.info(sb.toString());
            } else if (this.running.get(backgroundTask.getTag()) == null) {
                this.running.put(backgroundTask.getTag(), backgroundTask);
                Logger logger3 = this.logger;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("schedule:");
                sb2.append(backgroundTask.getTag());
                sb2.append(" w:");
                sb2.append(backgroundTask);
                sb2.append(" r:");
                sb2.append(this.running.get(backgroundTask.getTag()));
                logger3.info(sb2.toString());
                this.executor.execute(backgroundTask);
                this.taskCount++;
            } else {
                arrayList.add(backgroundTask);
                // The conflicting task stays the pending owner of its tag, so it passes this check
                // when it is retried.
                this.pending.put(backgroundTask.getTag(), backgroundTask);
                Logger logger4 = this.logger;
                StringBuilder sb3 = new StringBuilder();
                sb3.append("conflict:");
                sb3.append(backgroundTask.getTag());
                sb3.append(" w:");
                sb3.append(backgroundTask);
                sb3.append(" r:");
                sb3.append(this.running.get(backgroundTask.getTag()));
                logger4.info(sb3.toString());
            }
        }
        // Put conflicting jobs back at the head of the queue in their original order
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            this.queue.addFirst(arrayList.get(size));
        }
    }
}
