/*
 * Reports the outcome of the group-list request to a FinishCallback as a NamedFlag carrying the
 * server "msg". A network failure reports false with an empty message.
 */
package app.api;

import org.json.JSONObject;

import app.download.FinishCallback;
import app.download.NamedFlag;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

public class GroupListCallback extends ApiCallback<ResponseBody> {

    public final CrmController presenter;
    public final FinishCallback callback;

    public GroupListCallback(CrmController presenter, FinishCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void failure() {
        super.failure();
        callback.finish(new NamedFlag(false, ""));
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String rspns = body.string();
        CrmController.getLogger().debug("--queryGroupListonResponse--%s", rspns);
        JSONObject jsonObject = new JSONObject(rspns);
        // optString renders a JSON boolean true as "true", so both a boolean and a string "true"
        // pass. A missing key gives "" and counts as failure.
        boolean success = jsonObject.optString("result").equals("true");
        if (success) {
            // Only the flag and the message are handed on; no list is parsed from the reply here.
            callback.finish(new NamedFlag(true, jsonObject.optString("msg")));
        } else {
            callback.finish(new NamedFlag(false, jsonObject.optString("msg")));
        }
    }
}
