/*
 * Ends the loading state of a MutiStatusView and forwards the "data" object of a successful JSON
 * reply to a next ApiCallback. A rejection shows the server message. Unlike
 * StatusViewNestedRequest, the status is set only after the body has been read and parsed.
 */
package app.api;

import android.content.Context;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.view.MutiStatusView;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public class StatusViewRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final Context context;
    public final MutiStatusView statusView;
    public final ApiCallback nextCallback;

    public StatusViewRequest(CrmController controller, MutiStatusView statusView, ApiCallback nextCallback, Context context) {
        this.controller = controller;
        this.statusView = statusView;
        this.nextCallback = nextCallback;
        this.context = context;
    }

    @Override
    public void failure() {
        // Completing the view first ends the loading state before any base failure handling runs.
        statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        super.failure();
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String resutlStr = responseBody.string();
        JSONObject json = new JSONObject(resutlStr);
        // Set after parsing, so if the body read or the JSON constructor throws, this method
        // returns before updating the view.
        statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        if (json.optBoolean("result")) {
            // optJSONObject yields null when data is absent, and that null is forwarded.
            nextCallback.success(json.optJSONObject("data"));
        } else {
            // The next callback is not called on rejection, but the view has already left its
            // loading state.
            CommonUtils.showTextToast(context, json.optString("msg"));
        }
    }
}
