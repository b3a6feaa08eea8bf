/*
 * Turns the complaint-submit HTTP response into a success flag and a user-facing message, then
 * passes both to ComplainActivity.onRequestResult.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import app.net.ApiCallback;
import com.jalverix.quarolor.im.ui.activity.ComplainActivity;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ComplainSubmitCallback extends ApiCallback<ResponseBody> {
    public final ComplainActivity activity;

    public ComplainSubmitCallback(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable t) {
        // A transport failure reports false with a fixed retry prompt.
        activity.onRequestResult(false, "提交失败，请重试");
    }

    @Override
    public void success(ResponseBody bodyResp) throws Exception {
        // The body bytes are decoded with the platform default charset before JSON parsing.
        JSONObject resp = new JSONObject(new String(bodyResp.bytes()));
        String message = resp.optString("message");
        boolean result = resp.optBoolean("result");

        // On success the message is replaced with null. On failure, an empty server message is
        // swapped for a fixed network-error text, so the user always gets an explanation.
        if (result) {
            message = null;
        } else {
            if (TextUtils.isEmpty(message)) {
                message = "网络异常";
            }
        }
        activity.onRequestResult(result, message);
    }

}
