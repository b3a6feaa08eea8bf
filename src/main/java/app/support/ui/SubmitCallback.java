/*
 * Handles the reply to an order submission: a true result opens a confirmation dialog whose button
 * is handled by SubmitDialogListener, while a false result shows the server's message.
 */
package app.support.ui;

import com.jalverix.quarolor.activity.ServiceOrderAct;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.net.ApiCallback;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SubmitCallback extends ApiCallback<ResponseBody> {
    public final ServiceOrderAct activity;

    public SubmitCallback(ServiceOrderAct serviceOrderAct) {
        this.activity = serviceOrderAct;
    }

    @Override // app.net.ApiCallback
    public void failure(Throwable th) {
        super.failure(th);
    }

    @Override // app.net.ApiCallback
    public void success(ResponseBody body) throws Exception {
        JSONObject responseJson = new JSONObject(body.string());
        if (responseJson.optBoolean("result")) {
            AppUtils.showConfirmDialog(activity.context, "提交成功，我们会在三个工作日内安排服务工程师，与您联系", new SubmitDialogListener(this));
        } else {
            BaseActivity.show(activity.mContext, responseJson.optString("message"));
        }
        // The uploaded image URLs are cleared after either result, so the next submission counts
        // uploads from zero, which UploadCompletionHandler compares against its list size.
        ServiceOrderAct.getImageUrls(activity).clear();
    }
}
