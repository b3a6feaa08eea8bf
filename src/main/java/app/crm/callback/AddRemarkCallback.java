/*
 * Handles the server reply to saving a customer remark. The body is parsed as JSON. A true
 * "result" field closes the remark screen, shows "保存成功" (saved), and posts CRM_ADD_CUST_REMARK on
 * the default EventBus for any subscribers.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmAddCustRemarkAct;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.event.CrmEvent;
import app.crm.util.CommonUtils;
import okhttp3.ResponseBody;

public class AddRemarkCallback extends ApiCallback<ResponseBody> {
    public final CrmAddCustRemarkAct activity;

    public AddRemarkCallback(CrmAddCustRemarkAct activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        // string() reads the whole body, and a body can be consumed only once, so the text is kept
        // in a local.
        String data = result.string();
        JSONObject jsonObject = new JSONObject(data);
        // A missing "result" falls back to false and takes the failure path, which shows the
        // server's "msg" or "保存失败" (save failed) when there is none.
        if (jsonObject.optBoolean("result", false)) {
            this.activity.finish();
            CommonUtils.showToast(this.activity.mContext, "保存成功");
            EventBus.getDefault().post(CrmEvent.CRM_ADD_CUST_REMARK);
        } else {
            CommonUtils.showTextToast(this.activity.mContext, jsonObject.optString("msg", "保存失败"));
        }
    }
}
