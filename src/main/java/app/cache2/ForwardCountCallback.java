/*
 * Handles the reply to the query started by ForwardManager.requestForwardCount. It parses the body
 * as JSON and, on success, opens the person-selection popup when the server returned candidates,
 * or else sends the forward message straight through ForwardRouter. On failure it shows the
 * server's message as a toast.
 */
package app.cache2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.net.ApiCallback;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForwardCountCallback extends ApiCallback<ResponseBody> {
    public final ForwardManager forwardManager;
    public final View view;
    public final Intent intent;
    public final Context context;
    public final String sessionKey;
    public ForwardCountCallback(ForwardManager forwardManager, View view, Intent intent, Context context, String sessionKey) {
        this.forwardManager = forwardManager;
        this.view = view;
        this.intent = intent;
        this.context = context;
        this.sessionKey = sessionKey;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());

        String resultStr = jsonObject.optString("result");
        // Only the exact string "true" in result counts as success; a missing key yields an empty
        // string and goes to the toast branch.
        if ("true".equals(resultStr)) {
            JSONArray dataJsonArray = jsonObject.optJSONArray("data");
            if (dataJsonArray.length() > 0) {
                // aCount is passed as the popup's name argument, and code is carried through
                // ForwardSelectListener to become the userIds of a later send request.
                ForwardManager.showPopupOf(forwardManager, view, dataJsonArray, intent.getIntExtra("toImid", 0), intent, jsonObject.optString("aCount"), jsonObject.optString("code"));
            } else {
                ForwardRouter.sendForwardMessage(context, sessionKey, intent.getIntExtra("toImid", 0), intent.getIntExtra("messageType", 0));
            }


        } else {
            AppUtils.showToast(context, jsonObject.optString("message"));
        }
    }
}
