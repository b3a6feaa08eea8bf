/*
 * Handles the reply to switching to another address. When "result" is true it stores the phone
 * value as the activity's address, redraws the list, shows a success toast, posts
 * CRM_BUSOPP_PERSON_REFRESH and finishes. Otherwise it shows the server's msg.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.SwitchBoAddressAct;

import app.crm.util.CommonUtils;
import app.event.CrmEvent;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SwitchAddressCallback extends ApiCallback<ResponseBody> {
    public final SwitchBoAddressAct activity;
    public final String phone;

    public SwitchAddressCallback(SwitchBoAddressAct act, String phone) {
        activity = act;
        this.phone = phone;
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        // A null body returns with no toast and leaves the screen open.
        if (result == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject(result.string());
        if (jsonObject.optBoolean("result")) {
            SwitchBoAddressAct.setAddress(activity, phone);
            SwitchBoAddressAct.getAddressAdapter(activity).notifyDataSetChanged();
            CommonUtils.showToast(activity, "切换成功");
            // This is a plain post, not sticky, so only subscribers registered at this moment
            // receive it.
            EventBus.getDefault().post(CrmEvent.CRM_BUSOPP_PERSON_REFRESH);
            activity.finish();
        } else {
            CommonUtils.showTextToast(activity, jsonObject.getString("msg"));
        }
    }
}
