/*
 * Forwards the "data" object of a successful JSON reply to a next ApiCallback and shows the server
 * message on rejection. Transport failures reach only the base class.
 */
package app.api;

import android.content.Context;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public class NestedSuccessRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final ApiCallback nextCallback;
    public final Context context;

    public NestedSuccessRequest(CrmController controller, ApiCallback nextCallback, Context context) {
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
        if (json.optBoolean("result")){
            // optJSONObject gives null when data is missing or is not an object, and that null is
            // forwarded as is.
            nextCallback.success(json.optJSONObject("data"));
        } else {
            // On rejection the next callback gets nothing, so it is never told the request ended.
            CommonUtils.showTextToast(context, json.optString("msg"));
        }
    }
}
