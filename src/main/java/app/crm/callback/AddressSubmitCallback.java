/*
 * Handles the server reply to submitting a new address. On a true "result" it toasts the server's
 * message, closes the screen and posts CRM_DISTANCE_ADD_ADDRESS_BACK on EventBus; otherwise it
 * shows the message as a text toast.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmAddAddressEditAct;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.event.CrmEvent;
import app.crm.util.CommonUtils;
import okhttp3.ResponseBody;

public class AddressSubmitCallback extends ApiCallback<ResponseBody> {
    public final CrmAddAddressEditAct activity;

    public AddressSubmitCallback(CrmAddAddressEditAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        // A null body is ignored: no toast is shown and the screen stays open.
        if (result != null) {
            JSONObject jsonObject = new JSONObject(result.string());
            // optBoolean defaults to false, so a reply without "result" takes the failure path.
            if (jsonObject.optBoolean("result")) {
                CommonUtils.showToast(this.activity.mContext, jsonObject.getString("msg"));
                this.activity.finish();
                EventBus.getDefault().post(CrmEvent.CRM_DISTANCE_ADD_ADDRESS_BACK);
                return;
            }
            CommonUtils.showTextToast(this.activity.mContext, jsonObject.getString("msg"));
        }
    }
}
