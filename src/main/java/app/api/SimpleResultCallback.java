/*
 * Reports a yes/no server reply to a FinishCallback as an EmptyRequest carrying the server "msg".
 * A network failure reports false with the fixed message "网络连接失败".
 */
package app.api;

import org.json.JSONObject;

import crm.fenvorix.request.EmptyRequest;
import app.download.FinishCallback;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

public class SimpleResultCallback extends ApiCallback<ResponseBody> {
    public final CrmController presenter;
    public final FinishCallback callback;

    public SimpleResultCallback(CrmController presenter, FinishCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void failure(Throwable t) {
        // The base class handles the throwable first, then the caller is told with the fixed
        // network-error message.
        super.failure(t);
        callback.finish(new EmptyRequest(false, "网络连接失败"));
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String rspns = body.string();
        JSONObject jsonObject = new JSONObject(rspns);
        // Comparing optString with "true" accepts both a JSON boolean and the string "true". A
        // missing key gives "" and reports failure.
        boolean success = jsonObject.optString("result").equals("true");
        if (success) {
            callback.finish(new EmptyRequest(true, jsonObject.optString("msg")));
        } else {
            callback.finish(new EmptyRequest(false, jsonObject.optString("msg")));
        }
    }
}
