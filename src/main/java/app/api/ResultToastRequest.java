/*
 * Reports a JSON reply to a FinishCallback as true or false and then shows its "msg" text with
 * AppUtils. A transport failure reports false with no toast.
 */
package app.api;

import android.content.Context;

import app.download.FinishCallback;
import app.net.ApiCallback;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public class ResultToastRequest extends ApiCallback<ResponseBody>{
    public final CrmController controller;
    public final Context context;
    public final FinishCallback listener;

    public ResultToastRequest(CrmController controller, FinishCallback listener, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void failure() {
        super.failure();
        // The listener gets false, the same value as for a rejected reply.
        listener.finish(false);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject json = new JSONObject(responseBody.string());
        // getString throws JSONException when "result" is absent, before any listener call. Either
        // a boolean true or the string "true" counts as success.
        if (json.getString("result").equals("true")) {
            listener.finish(true);
        } else {
            listener.finish(false);
        }
        // The toast comes after the listener on both outcomes. getString throws JSONException here
        // if "msg" is missing, after the listener has already been called.
        AppUtils.showToast(context, json.getString("msg"));
    }
}
