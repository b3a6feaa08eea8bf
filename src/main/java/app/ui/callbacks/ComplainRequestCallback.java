/*
 * Turns the complaint-submission response into one onRequestResult call that carries a success
 * flag and an error text.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import org.json.JSONObject;

import app.net.ApiCallback;

public class ComplainRequestCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final ComplainActivity activity;

    public ComplainRequestCallback(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable t) {
        // Any request failure reports false with a fixed retry message.
        activity.onRequestResult(false, "提交失败，请重试");
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception{
        // Reads the whole body and decodes it with the default charset. A body that is not JSON
        // makes the constructor throw out of success.
        JSONObject json = new JSONObject(new String(responseBody.bytes()));
        String msg = json.optString("message");
        // optBoolean gives false for a missing "result", and an empty "message" falls back to the
        // fixed network-error text.
        boolean ret = json.optBoolean("result");
        activity.onRequestResult(ret, ret ? null : (TextUtils.isEmpty(msg) ? "网络异常" : msg));
    }
}
