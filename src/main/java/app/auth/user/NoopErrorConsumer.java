/*
 * Swallows errors from LoginResultFilter's token refresh, so a failed refresh is not raised as an
 * unhandled RxJava error.
 */
package app.auth.user;

import io.reactivex.functions.Consumer;

public class NoopErrorConsumer implements Consumer<Throwable> {
    public final LoginResultFilter owner;

    public NoopErrorConsumer(LoginResultFilter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // noop
    }
}
