package app.home;

import android.util.Log;

import java.util.concurrent.Callable;

public class DisposeAndLoadCallable implements Callable<Boolean> {
    public final TaskScheduler scheduler;
    public final TaskScheduler.LoadTask previous;
    public final TaskScheduler.LoadTask next;

    public DisposeAndLoadCallable(TaskScheduler scheduler, TaskScheduler.LoadTask previous, TaskScheduler.LoadTask next) {
        this.scheduler = scheduler;
        this.previous = previous;
        this.next = next;
    }

    /**
     * previous is null when nothing was running. Disposal errors are only logged, so they never
     * block loading the next task.
     */
    @Override
    public Boolean call() throws Exception {
        if (previous != null && previous.disposable != null) {
            try {
                previous.disposable.dispose();
            }catch (Exception e){
                Log.d("worker","" + e);
            }
        }
        return TaskScheduler.runTask(scheduler, next);
    }
}
