/*
 * Sends the "data" field of a successful JSON reply to a FinishCallback as a string, and shows the
 * server message as a toast when the reply is rejected.
 */
package app.api;

import android.content.Context;

import app.crm.util.CommonUtils;
import app.download.FinishCallback;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public class DataResultRequest extends ApiCallback<ResponseBody>{
    public final CrmController controller;
    public final FinishCallback listener;
    public final Context context;

    public DataResultRequest(CrmController controller, FinishCallback listener, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void failure(Throwable throwable) {
        // Transport failures go only to the base class, and the listener is not called.
        super.failure(throwable);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject json = new JSONObject(responseBody.string());
        if (json.optBoolean("result")) {
            // optString gives "" when data is absent, and a nested object or array arrives as its
            // JSON text.
            listener.finish(json.optString("data"));
        } else {
            CommonUtils.showTextToast(context, json.optString("msg"));
        }
    }
}
