/*
 * Hands the raw response text to a FinishCallback, and null on transport failure.
 */
package app.api;

import app.download.FinishCallback;
import app.net.ApiCallback;

import okhttp3.ResponseBody;
import app.crm.CrmController;

public class StringResultRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final FinishCallback listener;

    public StringResultRequest(CrmController controller, FinishCallback listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void failure(Throwable exception) {
        super.failure(exception);
        // Null is how the listener tells failure apart from a reply, which always yields a
        // non-null string here.
        listener.finish(null);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String resultStr = responseBody.string();
        // The body is passed on without checking its content, so even an error reply reaches the
        // listener as text.
        listener.finish(resultStr);
    }
}
