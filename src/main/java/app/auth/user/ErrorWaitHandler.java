/*
 * Error consumer for a LoginTask that blocks the calling thread, yielding in a loop, until the
 * task's counter reads zero.
 */
package app.auth.user;

import io.reactivex.functions.Consumer;

public class ErrorWaitHandler implements Consumer<Throwable> {
    public final LoginTask task;

    public ErrorWaitHandler(LoginTask task) {
        this.task = task;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        while (task.counter.get() != 0) {
            Thread.yield();
        }
    }
}
