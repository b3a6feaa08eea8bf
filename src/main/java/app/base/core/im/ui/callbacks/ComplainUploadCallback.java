package app.base.core.im.ui.callbacks;

import android.text.TextUtils;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Reply to a group complaint: reports success, or the server's reason.
 */
public class ComplainUploadCallback extends ApiCallback<ResponseBody> {
    public final ComplainActivity activity;

    public ComplainUploadCallback(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject resp = new JSONObject(body.string());
        boolean result = resp.optBoolean("result");
        String message = resp.optString("message");
        if (!result && TextUtils.isEmpty(message)) {
            message = "网络异常";
        }
        activity.onRequestResult(result, result ? null : message);
    }

    @Override
    public void failure(Throwable throwable) {
        activity.onRequestResult(false, "提交失败，请重试");
    }
}
