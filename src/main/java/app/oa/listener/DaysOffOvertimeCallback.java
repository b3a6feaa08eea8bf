/*
 * Reads the overtime configuration from a JSON response and shows the morning and afternoon
 * working hours on the rule-time view of the days-off detail screen. Both data and overtimeConfig
 * are stored as JSON text, so each is parsed again, one level at a time.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.DaysOffDetailActivity;

import app.net.ApiCallback;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public class DaysOffOvertimeCallback extends ApiCallback<ResponseBody> {

    public final DaysOffDetailActivity activity;

    public DaysOffOvertimeCallback(DaysOffDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        JSONObject json = new JSONObject(result.string());
        // optInt accepts both 200 and "200"; any other code leaves the view unchanged.
        if (200 == json.optInt("code")) {
            // A missing data key gives an empty string, and new JSONObject rejects that with
            // JSONException.
            JSONObject dataJson = new JSONObject(json.optString("data"));
            JSONObject configJson = new JSONObject(dataJson.optString("overtimeConfig"));
            DaysOffDetailActivity.getRuleTimeView(this.activity).setText(
                    "上午上班时长" + configJson.optString("morningHours") + "小时  下午上班时长" + configJson.optString("afternoonHours") + "小时");
        }
    }

}
