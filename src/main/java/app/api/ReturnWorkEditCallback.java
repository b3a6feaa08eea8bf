/*
 * Posts the return-work edit data as a ReturnWorkEditResult through the presenter. The whole reply
 * object is wrapped in a TReturnWorkEdit when "result" is true. A false "result" posts the server
 * "msg" with null data, and a network failure posts an empty message with null data.
 */
package app.api;

import com.jalverix.quarolor.crm.bean.TReturnWorkEdit;

import org.json.JSONObject;

import app.event.ReturnWorkEditResult;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

public class ReturnWorkEditCallback extends ApiCallback<ResponseBody> {
    public final CrmController presenter;

    public ReturnWorkEditCallback(CrmController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure() {
        super.failure();
        presenter.postEvent(new ReturnWorkEditResult(false, "", null));
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String rspns = body.string();
        JSONObject jsonObject = new JSONObject(rspns);
        boolean success = jsonObject.optBoolean("result");
        if (success) {
            // The entire top-level object is passed in, so TReturnWorkEdit reads whatever keys it
            // needs from the full reply.
            presenter.postEvent(new ReturnWorkEditResult(true, "成功", new TReturnWorkEdit(jsonObject)));
        } else {
            presenter.postEvent(new ReturnWorkEditResult(false, jsonObject.optString("msg"), null));
        }
    }
}
