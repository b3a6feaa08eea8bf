package app.auth.user;

import h.a.c.f_2;

public class NoopErrorConsumer implements f_2<Throwable> {
    public final LoginResultFilter owner;

    public NoopErrorConsumer(LoginResultFilter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // noop
    }
}
