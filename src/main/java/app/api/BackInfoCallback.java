/*
 * Turns the server's JSON reply for back info into an UpdateBackRequest and passes it to the
 * supplied FinishCallback. A true "result" wraps the whole reply object in a TUpdateBack. A false
 * one carries the server's "msg" with no payload, and a network failure finishes with an empty
 * message and no payload.
 */
package app.api;

import com.jalverix.quarolor.crm.bean.TUpdateBack;

import org.json.JSONObject;

import crm.fenvorix.request.UpdateBackRequest;
import app.download.FinishCallback;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

public class BackInfoCallback extends ApiCallback<ResponseBody> {
    public final CrmController presenter;
    public final FinishCallback callback;

    public BackInfoCallback(CrmController presenter, FinishCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void failure() {
        super.failure();
        callback.finish(new UpdateBackRequest(false, "", null));
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        // ResponseBody.string() consumes the body, so it is read once here and reused for logging
        // and parsing.
        String rspns = body.string();
        CrmController.getLogger().debug("--getBackInfoResponse--%s", rspns);
        JSONObject jsonObject = new JSONObject(rspns);
        // optBoolean yields false when "result" is missing or cannot be read as a boolean, so such
        // replies take the failure branch.
        boolean success = jsonObject.optBoolean("result");
        if (success) {
            callback.finish(new UpdateBackRequest(true, "", new TUpdateBack(jsonObject)));
        } else {
            callback.finish(new UpdateBackRequest(false, jsonObject.optString("msg"), null));

        }
    }
}
