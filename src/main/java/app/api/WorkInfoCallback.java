/*
 * Loads one work order's details and passes them to a FinishCallback as a WorkInfoRequest. A true
 * "result" wraps the whole reply in a TWorkInfo. A false one carries the server "msg" with null
 * data, and a network failure carries an empty message with null data.
 */
package app.api;

import com.jalverix.quarolor.crm.bean.TWorkInfo;

import org.json.JSONObject;

import crm.fenvorix.request.WorkInfoRequest;
import app.download.FinishCallback;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

public class WorkInfoCallback extends ApiCallback<ResponseBody> {
    public final CrmController presenter;
    public final FinishCallback callback;
    /**
     * Only compared with 1 below; any other value is passed to TWorkInfo as false.
     */
    public final int workType;

    public WorkInfoCallback(CrmController presenter, FinishCallback callback, int workType) {
        this.presenter = presenter;
        this.callback = callback;
        this.workType = workType;
    }

    @Override
    public void failure() {
        super.failure();
        callback.finish(new WorkInfoRequest(false, "", null));
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String rspns = body.string();
        CrmController.getLogger().debug("--queryWorkInfoonResponse--%s", rspns);
        JSONObject jsonObject = new JSONObject(rspns);
        // optString renders a boolean true as "true", so both forms count as success and a missing
        // key counts as failure.
        boolean success = jsonObject.optString("result").equals("true");
        if (success) {
            // workType == 1 becomes TWorkInfo's boolean argument. For example, workType 1 passes
            // true and workType 2 passes false.
            callback.finish(new WorkInfoRequest(true, "", new TWorkInfo(jsonObject, workType == 1)));
        } else {
            callback.finish(new WorkInfoRequest(false, jsonObject.optString("msg"), null));
        }
    }
}
