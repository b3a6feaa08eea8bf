package app.home;

import io.reactivex.functions.BiConsumer;

/**
 * Runs when a task's load finishes, whether it succeeded or failed.
 */
public class CompletionConsumer implements BiConsumer <Boolean, Throwable> {
    public final TaskScheduler scheduler;
    public final TaskScheduler.LoadTask task;

    public CompletionConsumer(TaskScheduler scheduler, TaskScheduler.LoadTask task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public void accept(Boolean result, Throwable e) throws Exception {
        synchronized (scheduler) {
            // only schedule next when current task done
            if (TaskScheduler.getCurrentTaskRef(scheduler).compareAndSet(task, null)) {
                scheduler.scheduleNext();
            }
        }
    }
}
