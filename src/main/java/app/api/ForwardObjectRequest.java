/*
 * Passes a successful JSON reply, whole, to a next ApiCallback and shows the server message on
 * rejection. Transport failures go only to the base class.
 */
package app.api;

import android.content.Context;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public class ForwardObjectRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final Context context;
    public final ApiCallback nextCallback;

    public ForwardObjectRequest(CrmController controller, ApiCallback nextCallback, Context context) {
        this.controller = controller;
        this.nextCallback = nextCallback;
        this.context = context;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String resutlStr = responseBody.string();
        JSONObject json = new JSONObject(resutlStr);
        if (json.optBoolean("result")) {
            // The full reply object is forwarded, not just its "data" field, so the receiver reads
            // "data" and any other keys itself.
            nextCallback.success(json);
        } else {
            // The next callback is not called on rejection, and only the toast reports it.
            CommonUtils.showTextToast(context, json.optString("msg"));
        }
    }
}
