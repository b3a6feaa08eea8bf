/*
 * Network callback that parses the raw response body as JSON and, when its "result" field is the
 * string "true", passes the "statisticRecord" object to AttendanceTotalActivity.applyStatistics.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.AttendanceTotalActivity;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class AttendanceTotalCallback extends ApiCallback<ResponseBody> {
    public final AttendanceTotalActivity activity;

    public AttendanceTotalCallback(AttendanceTotalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        JSONObject object = new JSONObject(response.string());
        // optString gives an empty string for a missing "result", so a missing flag is handled
        // like a failure and nothing is applied.
        if (object.optString("result").equals("true")) {
            // getJSONObject throws if "statisticRecord" is absent, and the exception leaves
            // success through its throws clause.
            JSONObject statisticRecord = object.getJSONObject("statisticRecord");
            AttendanceTotalActivity.applyStatistics(activity,statisticRecord);
        }
    }
}
