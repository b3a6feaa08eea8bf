/*
 * Loads the installation work-order ("Sk") edit data and posts it as a SkEditInfoResult through
 * the presenter. The whole reply object is wrapped in a TSkEditInfo when "result" is true. A false
 * "result" posts the server "msg" with null data, and a network failure posts an empty message
 * with null data.
 */
package app.api;

import com.jalverix.quarolor.crm.bean.TSkEditInfo;

import org.json.JSONObject;

import app.event.SkEditInfoResult;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

public class SkInfoCallback extends ApiCallback<ResponseBody> {
    public final CrmController presenter;

    public SkInfoCallback(CrmController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure() {
        super.failure();
        presenter.postEvent(new SkEditInfoResult(false, "", null));
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String rspns = body.string();
        CrmController.getLogger().debug("--getSkInfo--%s", rspns);
        JSONObject jsonObject = new JSONObject(rspns);
        // optBoolean treats a missing or unreadable "result" as false.
        boolean success = jsonObject.optBoolean("result");
        if (success) {
            // The full top-level object goes to TSkEditInfo, which picks the fields it needs.
            presenter.postEvent(new SkEditInfoResult(true, "成功",
                    new TSkEditInfo(jsonObject)));
        } else {
            presenter.postEvent(new SkEditInfoResult(false, jsonObject.optString("msg"), null));
        }
    }
}
