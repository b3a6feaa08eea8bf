/*
 * Handles the overtime settings response by parsing the body as JSON. Only when "result" is true
 * does it pass the "hoursUnit" value from the nested "data" JSON to the overtime screen.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.ChangeOverTimeActivity;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ChangeOverTimeCallback extends ApiCallback<ResponseBody> {
    public final ChangeOverTimeActivity activity;

    public ChangeOverTimeCallback(ChangeOverTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jSONObject = new JSONObject(responseBody.string());
        if (jSONObject.optBoolean("result")) {
            // The "data" field holds JSON as text, so it is parsed a second time. If hoursUnit is
            // absent, optString passes an empty string to the setter.
            ChangeOverTimeActivity.setOvertimeText(this.activity, new JSONObject(jSONObject.optString("data")).optString("hoursUnit"));
        }
    }
}
