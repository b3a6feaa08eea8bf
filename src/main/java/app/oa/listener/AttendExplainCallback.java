/*
 * Parses a JSON response and, when its "result" field is the string "true", appends one view per
 * entry of its "data" array to the activity's leave type layout. The views are built by
 * createAbnormalView. Existing children are not removed first, so each successful call adds to
 * what is already shown.
 */
package app.oa.listener;

import app.net.ApiCallback;
import com.jalverix.quarolor.oa.activity.AttendExplainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendExplainCallback extends ApiCallback<okhttp3.ResponseBody>{
    public final AttendExplainActivity activity;

    public AttendExplainCallback(AttendExplainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        JSONObject result = new JSONObject(responseBody.string());
        String resultStr = result.optString("result");
        if ("true".equals(resultStr)) {
            JSONArray array = result.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // The last entry gets flag 1 and every earlier entry gets flag 0. With three
                // entries the flags are 0, 0, 1, and a lone entry gets 1.
                if (i != array.length() - 1) {
                    AttendExplainActivity.getLeaveTypeLayout(activity).addView(AttendExplainActivity.createAbnormalView(activity, item, 0));
                } else {
                    AttendExplainActivity.getLeaveTypeLayout(activity).addView(AttendExplainActivity.createAbnormalView(activity, item, 1));
                }
            }
        }
    }
}
