/*
 * Handles the reply to a request whose success closes the current screen. The body is read and
 * parsed as JSON. A true "result" flag shows the server message, sets result code 1001 on the
 * hosting activity and finishes it. Any other reply only shows the message.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public class CloseOnSuccessRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final Context context;

    public CloseOnSuccessRequest(CrmController controller, Context context) {
        this.controller = controller;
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
        // optBoolean treats a missing or non-boolean "result" as false, so such replies take the
        // message-only branch.
        if (json.optBoolean("result")) {
            // The context must be an Activity, because the casts below would otherwise throw
            // ClassCastException.
            CommonUtils.showToast(context, json.optString("msg"));
            ((Activity)context).setResult(1001, new Intent());
            ((Activity)context).finish();
        } else {
            CommonUtils.showTextToast(context, json.optString("msg"));
        }
    }
}
