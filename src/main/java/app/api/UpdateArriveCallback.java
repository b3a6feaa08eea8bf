/*
 * Handles the reply to a dispatch sign-in. Success is announced by posting CRM_WORK_SIGNIN to the
 * default EventBus. A false "result" shows the server "msg" as a toast, and a network failure
 * shows a toast with empty text.
 */
package app.api;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.event.CrmEvent;
import app.crm.util.CommonUtils;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

public class UpdateArriveCallback extends ApiCallback<ResponseBody> {
    public final CrmController presenter;
    public final Context context;

    public UpdateArriveCallback(CrmController presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        CommonUtils.showTextToast(context, "");
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String rspns = body.string();
        CrmController.getLogger().debug("--updateArriveonResponse--%s", rspns);
        JSONObject jsonObject = new JSONObject(rspns);
        // Comparing optString with "true" accepts a JSON boolean or the string "true". A missing
        // key counts as failure.
        boolean success = jsonObject.optString("result").equals("true");
        if (success) {
            // This posts straight to the default EventBus rather than through presenter.postEvent,
            // so subscribers must listen for the CrmEvent value itself.
            EventBus.getDefault().post(CrmEvent.CRM_WORK_SIGNIN);
        } else {
            CommonUtils.showTextToast(context, jsonObject.optString("msg"));
        }
    }
}
