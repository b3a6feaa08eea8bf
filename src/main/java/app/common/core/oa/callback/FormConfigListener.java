package app.common.core.oa.callback;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Reply of the form's flow configuration: code "200" gives the flow id and how the form is
 * processed ("1": the approval nodes depend on the filled-in fields). The nodes are then looked
 * up for the form as it stands.
 */
public class FormConfigListener extends ApiCallback<ResponseBody> {

    public final EntryApplyActivity activity;

    public FormConfigListener(EntryApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (!"200".equals(json.optString("code"))) {
            AppUtils.showToast(activity, json.optString("message"));
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            if (data.has("flowId")) {
                EntryApplyActivity.setFlowId(activity, data.optString("flowId"));
            }
            if (data.has("processingType")) {
                activity.processingType = data.optString("processingType");
            }
        }
        activity.findEnableItems(true, EntryApplyActivity.getFormParams(activity));
    }
}
