/*
 * Like StatusViewRequest, it ends the loading state of a MutiStatusView and forwards the "data"
 * object of a successful JSON reply to a next ApiCallback. A rejection shows the server message.
 * Here the status is set as soon as a reply arrives, before the body is read.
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

public class StatusViewNestedRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final Context context;
    public final MutiStatusView statusView;
    public final ApiCallback nextCallback;

    public StatusViewNestedRequest(CrmController controller, MutiStatusView statusView, ApiCallback nextCallback, Context context) {
        this.controller = controller;
        this.statusView = statusView;
        this.nextCallback = nextCallback;
        this.context = context;
    }

    @Override
    public void failure() {
        // The status view is completed before the base failure handling, so the loading state ends
        // even if that handling throws.
        statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        super.failure();
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // Set before the body is read or parsed, so a read error or malformed JSON still leaves
        // the view out of its loading state.
        statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        String resutlStr = responseBody.string();
        JSONObject json = new JSONObject(resutlStr);
        if (json.optBoolean("result")){
            // Receives null when data is missing, and on rejection the next callback is not
            // called.
            nextCallback.success(json.optJSONObject("data"));
        } else {
            CommonUtils.showTextToast(context, json.optString("msg"));
        }
    }
}
