/*
 * Main-thread runnable posted by CompanyCountTask after the counts are set; it passes true to that
 * task's callback.
 */
package app.contact.db;

public class NotifyCallbackTask implements Runnable {

    public final CompanyCountTask task;

    public NotifyCallbackTask(CompanyCountTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onValue(true);
    }
}
