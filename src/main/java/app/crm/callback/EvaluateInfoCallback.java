/*
 * Parses the satisfaction-info response. The body is read as a JSON object, and when its result
 * flag is true, the data object is mapped with Gson into TSatisfactionInfo and shown by the
 * activity. A null body is ignored with no message.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmMyEvaluateActivity;
import com.jalverix.quarolor.crm.bean.TSatisfactionInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

/**
 * 满意度信息回调
 */
public class EvaluateInfoCallback extends ApiCallback<ResponseBody> {

    private final CrmMyEvaluateActivity activity;

    public EvaluateInfoCallback(CrmMyEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        if (responseBody != null) {
            JSONObject json = new JSONObject(responseBody.string());
            // optBoolean yields false for a missing result, so such replies go to the msg toast;
            // getString throws if msg is absent.
            if (json.optBoolean("result")) {
                JSONObject dataObj = json.optJSONObject("data");
                TSatisfactionInfo satisfactionInfo = new Gson().fromJson(dataObj.toString(), TSatisfactionInfo.class);
                activity.showSatisfaction(satisfactionInfo);
            } else {
                CommonUtils.showTextToast(activity, json.getString("msg"));
            }
        }
    }
}
