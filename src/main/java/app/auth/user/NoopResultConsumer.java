package app.auth.user;

import h.a.c.f_2;
import k.O;

public class NoopResultConsumer implements f_2<O> {
    public final LoginResultFilter owner;

    public NoopResultConsumer(LoginResultFilter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(O result) throws Exception {
        // noop
    }
}
