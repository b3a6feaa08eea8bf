/*
 * Handles the reply to a follow progress update: success toasts the server message and closes the
 * screen; failure toasts the message and may apply a progress value it carries. Both paths then
 * post a refresh event on the EventBus.
 */
package app.crm.callback;

import app.event.CrmEvent;
import app.crm.util.CommonUtils;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

import com.jalverix.quarolor.crm.activity.CrmUpdateFollowProgAct;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FollowProgressCallback extends ApiCallback<ResponseBody> {

    public final CrmUpdateFollowProgAct activity;

    public FollowProgressCallback(CrmUpdateFollowProgAct activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        if (jsonObject.optBoolean("result")) {
            CommonUtils.showToast(activity.mContext, jsonObject.optString("msg"));
            activity.finish();
        } else {
            String errorMsg = jsonObject.optString("msg");
            // A message such as a#30% splits into a and 30%, and the second part goes to
            // FollowProgressUpdateTask on the UI thread; a#, which splits to one part, updates
            // nothing.
            if (errorMsg.contains("#")) {
                String[] parts = errorMsg.split("#");
                if (parts != null && parts.length > 1) {
                    activity.runOnUiThread(new FollowProgressUpdateTask(this, parts));
                }
            }
            CommonUtils.showTextToast(activity.mContext, errorMsg.replace("#", ""));
        }
        //刷新列表
        EventBus.getDefault().post(CrmEvent.CRM_BUSOPP_PERSON_REFRESH);
    }
}
