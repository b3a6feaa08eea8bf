package app.home;

import app.net.ApiCallback;

public class CallbackRunnable<T> implements Runnable {

    public final TaskScheduler scheduler;
    public final ApiCallback<T> callback;
    public final T value;

    public CallbackRunnable(TaskScheduler scheduler, ApiCallback<T> callback, T value) {
        this.scheduler = scheduler;
        this.callback = callback;
        this.value = value;
    }

    /**
     * An exception thrown by success is passed to failure(Throwable) on the same callback, so it
     * never leaves run.
     */
    @Override
    public void run() {
        try {
            callback.success(value);
        } catch (Exception e) {
            callback.failure(e);
        }
    }
}
