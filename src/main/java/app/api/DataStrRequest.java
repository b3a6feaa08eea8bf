/*
 * Sends the "dataStr" field of a successful JSON reply to a FinishCallback. A rejected reply shows
 * the server message, and a transport failure shows a fixed error string from resources.
 */
package app.api;

import android.content.Context;

import app.crm.util.CommonUtils;
import app.download.FinishCallback;
import app.net.ApiCallback;

import com.jalverix.quarolor.R;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public class DataStrRequest extends ApiCallback<ResponseBody>{
    public final CrmController controller;
    public final FinishCallback listener;
    public final Context context;

    public DataStrRequest(CrmController controller, FinishCallback listener, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void failure(Throwable throwable) {
        // The base failure handling is not called here, and the listener gets nothing, so the
        // toast is the only signal of failure.
        CommonUtils.showTextToast(context, context.getResources().getString(R.string.crm_request_error));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject json = new JSONObject(responseBody.string());
        if (json.optBoolean("result")) {
            // Reads "dataStr", not "data", and yields "" when the key is absent.
            listener.finish(json.optString("dataStr"));
        } else {
            CommonUtils.showTextToast(context, json.optString("msg"));
        }
    }
}
