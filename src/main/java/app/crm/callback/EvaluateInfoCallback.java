package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmMyEvaluateActivity;
import com.jalverix.quarolor.crm.bean.TSatisfactionInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

/**
 * 满意度信息回调
 */
public class EvaluateInfoCallback extends ApiCallback<k.O> {

    private final CrmMyEvaluateActivity activity;

    public EvaluateInfoCallback(CrmMyEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(k.O responseBody) throws Exception {
        if (responseBody != null) {
            JSONObject json = new JSONObject(responseBody.string());
            if (json.optBoolean("result")) {
                JSONObject dataObj = json.optJSONObject("data");
                TSatisfactionInfo satisfactionInfo = new Gson().fromJson(dataObj.toString(), TSatisfactionInfo.class);
                CrmMyEvaluateActivity.dispatchInfo(activity, satisfactionInfo);
            } else {
                CommonUtils.showTextToast(activity, json.getString("msg"));
            }
        }
    }
}
