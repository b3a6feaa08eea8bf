/*
 * Success consumer for LoginResultFilter's token refresh; the response body is ignored and never
 * read.
 */
package app.auth.user;

import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

public class NoopResultConsumer implements Consumer<ResponseBody> {
    public final LoginResultFilter owner;

    public NoopResultConsumer(LoginResultFilter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(ResponseBody result) throws Exception {
        // noop
    }
}
