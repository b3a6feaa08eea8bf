/*
 * Handles the reply to ForwardManager.sendForward. When result is "true", it sends the IM forward
 * message with the context and content stored in the manager and then calls the manager's
 * completion callback; otherwise it toasts the server's message.
 */
package app.cache2;

import android.content.Intent;

import app.net.ApiCallback;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ForwardSendCallback extends ApiCallback<ResponseBody> {
    public final ForwardManager owner;
    public final int toImid;
    public final Intent intent;

    public ForwardSendCallback(ForwardManager owner, int toImid, Intent intent) {
        this.owner = owner;
        this.toImid = toImid;
        this.intent = intent;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());

        String resultStr = jsonObject.optString("result");
        if ("true".equals(resultStr)) {
            ForwardRouter.sendForwardMessage(ForwardManager.getContext(owner), ForwardManager.getForwardContent(owner), toImid, intent.getIntExtra("messageType", 0));
            // The completion callback runs only after a successful send, and it must have been
            // passed to requestForwardCount because it is called here without a null check.
            ForwardManager.getCallback(owner).onComplete();
        } else {
            AppUtils.showToast(ForwardManager.getContext(owner), jsonObject.optString("message"));
        }
    }
}
