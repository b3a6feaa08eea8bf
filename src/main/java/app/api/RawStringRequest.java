/*
 * Hands the raw response body text to a FinishCallback without parsing it.
 */
package app.api;

import app.download.FinishCallback;
import app.net.ApiCallback;

import okhttp3.ResponseBody;
import app.crm.CrmController;

public class RawStringRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final FinishCallback listener;

    public RawStringRequest(CrmController controller, FinishCallback listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void failure(Throwable throwable) {
        // The listener is not called on transport failure.
        super.failure(throwable);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // The whole body is read into one string before the listener runs.
        listener.finish(responseBody.string());
    }
}
