/*
 * Network callback for a dispatch request from the map; both outcomes dismiss the progress dialog.
 * Failure logs the error message for debugging. Success parses the body as JSON and passes it to
 * loadDispatchList together with the phone the request was made for.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmDispatchMapAct;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MapRouteCallback extends ApiCallback<ResponseBody> {
    public final CrmDispatchMapAct activity;
    public final String phone;

    public MapRouteCallback(CrmDispatchMapAct act, String phone) {
        activity = act;
        this.phone = phone;
    }

    @Override
    public void failure(Throwable e) {
        // super.failure runs first so the base callback's own failure handling is kept.
        super.failure(e);
        activity.progressDialog.dismiss();
        CrmDispatchMapAct.logger.debug("dbg-- %s", e.getMessage());
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        activity.progressDialog.dismiss();
        JSONObject dispatchJson = new JSONObject(result.string());
        activity.loadDispatchList(dispatchJson, phone);
    }
}
