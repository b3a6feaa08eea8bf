/*
 * Loads the overtime rules and writes them into four text views on OverworkRuleActivity. When
 * result is true, the data field is parsed as its own JSON object. Its hoursUnit picks the wording
 * of the duration-unit text, and its overtimeMin goes into the minimum-duration texts.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.OverworkRuleActivity;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class OverworkRuleLoadCallback extends ApiCallback<ResponseBody> {

    public final OverworkRuleActivity activity;

    public OverworkRuleLoadCallback(OverworkRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable e) {
        // Failures are passed unchanged to ApiCallback.
        super.failure(e);
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        // A body that is not JSON throws out of success, since it is declared to throw Exception.
        JSONObject object = new JSONObject(body.string());
        if (object.optBoolean("result")) {
            // optString returns the value as text, so data parses the same whether it arrives as a
            // nested object or as a JSON string.
            JSONObject data = new JSONObject(object.optString("data"));
            // Only the exact text "1.0" selects whole-hour units, where 1 h 45 min counts as 1 h.
            // Any other value, including a missing one, gets the half-hour text, where it counts
            // as 1.5 h.
            if ("1.0".equals(data.optString("hoursUnit"))) {
                OverworkRuleActivity.getDayTimeView(activity).setText("时长单位：\n员工加班时长，以1小时为单位计算，不足的不计算\n例如：加班1小时45分钟 = 1小时");
            } else {
                OverworkRuleActivity.getDayTimeView(activity).setText("时长单位：\n员工加班时长，以半小时为单位计算，不足的不计算\n例如：加班1小时45分钟 = 1.5小时");
            }
            OverworkRuleActivity.getOverworkView(activity).setText("加班最小单位：" + data.optString("hoursUnit") + "小时");

            // A missing overtimeMin becomes an empty string inside the texts below.
            String overtimeMin =  data.optString("overtimeMin");

            OverworkRuleActivity.getValidTimeView(activity).setText("最小加班时长：\nA.单条明细加班小于" + overtimeMin + "小时，不可调休\nB.加班大于等于" + overtimeMin + "小时，可用于调休");
            OverworkRuleActivity.getMinOverworkView(activity).setText("最小加班时长：" + overtimeMin + "小时");

        }
    }
}
