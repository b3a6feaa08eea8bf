/*
 * Unwraps a JSON reply for a next ApiCallback. A true "result" forwards the "data" object to it.
 * Both a rejection and a transport failure call its failure method, and a rejection also shows the
 * server message.
 */
package app.api;

import android.content.Context;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public class ForwardFailureRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final Context context;
    public final ApiCallback nextCallback;

    public ForwardFailureRequest(CrmController controller, ApiCallback nextCallback, Context context) {
        this.controller = controller;
        this.nextCallback = nextCallback;
        this.context = context;
    }

    @Override
    public void failure() {
        super.failure();
        // The wrapped callback hears about transport failures too, so it can reset its own state.
        nextCallback.failure();
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String resutlStr = responseBody.string();
        JSONObject json = new JSONObject(resutlStr);
        if (json.optBoolean("result")) {
            // The wrapped callback gets null if the reply has no data object.
            nextCallback.success(json.optJSONObject("data"));
        } else {
            // The next callback is told about the failure before the toast is shown.
            nextCallback.failure();
            CommonUtils.showTextToast(context, json.optString("msg"));
        }
    }
}
