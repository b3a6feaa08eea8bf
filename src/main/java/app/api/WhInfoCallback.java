/*
 * Loads maintenance ("Wh") edit data and posts it as a WhEditInfoResult through the presenter. The
 * whole reply object is wrapped in a TwhEditInfo when "result" is true. A false "result" posts the
 * server "msg" with null data, and a network failure posts an empty message with null data.
 */
package app.api;

import com.jalverix.quarolor.crm.bean.TwhEditInfo;

import org.json.JSONObject;

import app.event.WhEditInfoResult;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

public class WhInfoCallback extends ApiCallback<ResponseBody> {
    public final CrmController presenter;

    public WhInfoCallback(CrmController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure() {
        super.failure();
        presenter.postEvent(new WhEditInfoResult(false, "", null));
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String rspns = body.string();
        CrmController.getLogger().debug("--getmsInfo-onResponse--%s", rspns);
        JSONObject jsonObject = new JSONObject(rspns);
        // optBoolean treats a missing or unreadable "result" as false.
        boolean success = jsonObject.optBoolean("result");
        if (success) {
            // The entire reply object is handed to TwhEditInfo, so its parsing decides which keys
            // are read.
            presenter.postEvent(new WhEditInfoResult(true, "成功",
                    new TwhEditInfo(jsonObject)));
        } else {
            presenter.postEvent(new WhEditInfoResult(false, jsonObject.getString("msg"), null));
        }
    }
}
