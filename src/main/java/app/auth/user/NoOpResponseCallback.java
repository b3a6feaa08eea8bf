/*
 * An ApiCallback whose success ignores the response body. Failure handling is left to ApiCallback.
 */
package app.auth.user;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public final class NoOpResponseCallback extends ApiCallback<ResponseBody> {

    public NoOpResponseCallback() {
        super();
    }

    @Override
    public void success(ResponseBody response) throws Exception {

    }
}
