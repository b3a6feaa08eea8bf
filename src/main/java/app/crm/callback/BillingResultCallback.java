/*
 * Network callback for the billing request that turns the server reply into a result page on the
 * billing-progress screen. A parsed reply passes on its result flag, message and state, and a
 * failed request shows a fixed error message.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmOpenBillingProgress;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class BillingResultCallback extends ApiCallback<ResponseBody> {
    public final CrmOpenBillingProgress progress;

    /**
     * {@link BillingResultCallback} 的构造子
     *
     * @param progress
     */
    public BillingResultCallback(CrmOpenBillingProgress progress) {

        this.progress = progress;
    }


    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // The body is read as text and parsed as one JSON object; when a key is absent, the opt
        // getters fall back to false, "" and 0.
        JSONObject jsonObject = new JSONObject(responseBody.string());
        CrmOpenBillingProgress.showResultPage(progress, jsonObject.optBoolean("result"), jsonObject.optString("msg"), jsonObject.optInt("state"));
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        CrmOpenBillingProgress.showResultPage(progress, false, "网络异常", 0);
    }
}
