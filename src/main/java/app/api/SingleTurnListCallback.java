/*
 * Parses the transfer candidates in "data" into TSingleTurn items and passes them to a
 * FinishCallback as a SingleTurnListRequest. A true "result" carries the list with the fixed
 * message "成功". A false one carries the server "msg" and a null list, and a network failure
 * carries an empty message and a null list.
 */
package app.api;

import com.jalverix.quarolor.crm.bean.TSingleTurn;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import crm.fenvorix.request.SingleTurnListRequest;
import app.download.FinishCallback;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

public class SingleTurnListCallback extends ApiCallback<ResponseBody> {

    public final CrmController presenter;
    public final FinishCallback callback;

    public SingleTurnListCallback(CrmController presenter, FinishCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void failure() {
        super.failure();
        callback.finish(new SingleTurnListRequest(false, "", null));
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String rspns = body.string();
        CrmController.getLogger().debug("--queryGroupListonResponse--%s", rspns);
        JSONObject jsonObject = new JSONObject(rspns);
        // The list is built before the result check but is only handed on in the success branch.
        List<TSingleTurn> singleTurns = new ArrayList<>();
        // optString renders a boolean true as "true", so boolean and string forms both count as
        // success.
        boolean success = jsonObject.optString("result").equals("true");
        if (success) {
            JSONArray jary = jsonObject.optJSONArray("data");
            TSingleTurn singleTurn;
            // Each element of "data" becomes one TSingleTurn, in array order.
            for (int i = 0; i < jary.length(); i++) {
                JSONObject sc = jary.optJSONObject(i);
                singleTurn = new TSingleTurn(sc);
                singleTurns.add(singleTurn);
            }

            callback.finish(new SingleTurnListRequest(true, "成功", singleTurns));
        } else {
            // On failure the list is null, not empty, so the caller must check the flag before
            // using it.
            callback.finish(new SingleTurnListRequest(false, jsonObject.optString("msg"), null));
        }
    }
}
