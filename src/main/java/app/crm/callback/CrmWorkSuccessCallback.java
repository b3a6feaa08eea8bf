/*
 * Callback for the work-statistics request. It parses the body as JSON and passes the "data"
 * object to showStatistics when the result flag is true. On a false result it shows the server's
 * msg as a toast and passes null, and a network failure also passes null, so the screen is updated
 * in every case.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmSeeGjWorkAct;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CrmWorkSuccessCallback extends ApiCallback<ResponseBody> {

    public final CrmSeeGjWorkAct activity;

    /**
     * {@link CrmWorkSuccessCallback} 的构造子
     *
     * @param activity
     */
    public CrmWorkSuccessCallback(CrmSeeGjWorkAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String json = responseBody.string();
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.optBoolean("result")) {
            // optJSONObject returns null when "data" is missing or is not an object, so
            // showStatistics can receive null even on success.
            JSONObject object = jsonObject.optJSONObject("data");
            CrmSeeGjWorkAct.showStatistics(activity, object);
        } else {
            CommonUtils.showTextToast(activity.mContext, jsonObject.optString("msg"));
            CrmSeeGjWorkAct.showStatistics(activity, null);
        }
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        CrmSeeGjWorkAct.showStatistics(activity, null);
    }
}
