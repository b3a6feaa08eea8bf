/*
 * Reports a JSON reply to a FinishCallback as true or false and always shows the reply's "message"
 * text. A transport failure reports false with no toast.
 */
package app.api;

import android.content.Context;

import app.crm.util.CommonUtils;
import app.download.FinishCallback;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public class OperationResultRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final FinishCallback listener;
    public final Context context;

    public OperationResultRequest(CrmController controller, FinishCallback listener, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void failure() {
        super.failure();
        // Gives the listener false, so transport failures look the same as rejected operations.
        listener.finish(false);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String resutlStr = responseBody.string();
        JSONObject json = new JSONObject(resutlStr);
        // getString throws JSONException when "result" is missing, and then the listener is not
        // called here. A boolean true or the string "true" both match.
        if (json.getString("result").equals("true")) {
            listener.finish(true);
        } else {
            listener.finish(false);
        }
        // The toast follows either outcome and reads "message", not "msg", so it is empty when
        // only "msg" is sent.
        CommonUtils.showTextToast(context, json.optString("message"));
    }
}
