/*
 * Success consumer for a LoginTask that ignores the response body and busy-waits, yielding the
 * thread, until the task's counter reads zero.
 */
package app.auth.user;

import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

public class ResultWaitHandler implements Consumer<ResponseBody> {
    public final LoginTask task;

    public ResultWaitHandler(LoginTask task) {
        this.task = task;
    }

    @Override
    public void accept(ResponseBody responseBody) throws Exception {
        while (this.task.counter.get() != 0) {
            Thread.yield();
        }
    }
}
