/*
 * Maps a BaseRespone into a PlainRequest for the supplied FinishCallback. Success is decided by
 * the result text, and the server's message is passed on in both outcomes.
 */
package app.api;

import android.text.TextUtils;

import com.jalverix.quarolor.http.entity.BaseRespone;

import crm.fenvorix.request.PlainRequest;
import app.download.FinishCallback;
import app.net.ApiCallback;
import app.crm.CrmController;

public class BaseResponseCallback extends ApiCallback<BaseRespone> {
    public final CrmController presenter;
    public final FinishCallback callback;

    public BaseResponseCallback(CrmController presenter, FinishCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void failure() {
        super.failure();
        // A network failure has no server message, so the caller shows its own.
        callback.finish(new PlainRequest(false, ""));
    }

    @Override
    public void success(BaseRespone body) throws Exception {
        // TextUtils.equals is null-safe and exact, so a null result or a value such as "TRUE"
        // counts as failure.
        boolean success = TextUtils.equals(body.getResult(), "true");
        if (success) {
            // Both branches forward getMessage(), so the caller receives the server's wording
            // whether or not the call succeeded.
            callback.finish(new PlainRequest(true, body.getMessage()));
        } else {
            callback.finish(new PlainRequest(false, body.getMessage()));
        }
    }
}
