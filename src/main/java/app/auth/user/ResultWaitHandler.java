package app.auth.user;

import h.a.c.f_2;
import k.O;

public class ResultWaitHandler implements f_2<O> {
    public final LoginTask task;

    public ResultWaitHandler(LoginTask task) {
        this.task = task;
    }

    @Override
    public void accept(O responseBody) throws Exception {
        while (this.task.pending.get() != 0) {
            Thread.yield();
        }
    }
}
