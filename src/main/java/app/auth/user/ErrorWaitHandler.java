package app.auth.user;

import h.a.c.f_2;

public class ErrorWaitHandler implements f_2<Throwable> {
    public final LoginTask task;

    public ErrorWaitHandler(LoginTask task) {
        this.task = task;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        while (task.pending.get() != 0) {
            Thread.yield();
        }
    }
}
