/*
 * When "result" is "true", parses the leave-type response and appends one row per entry of its
 * "data" array to LeaveTypeActivity's list layout, in array order.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.LeaveTypeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class LeaveTypeListCallback extends ApiCallback<ResponseBody> {
    public final LeaveTypeActivity activity;

    public LeaveTypeListCallback(LeaveTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        JSONObject object = new JSONObject(response.string());
        // Any other or missing result leaves the layout untouched, and rows are appended to
        // whatever the layout already holds.
        if("true".equals(object.optString("result"))) {
            JSONArray jsonArray = object.getJSONArray("data");
            for (int i = 0;i<jsonArray.length();i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Every row but the last is built with flag 0 and the last with 1, so three
                // entries give 0, 0, 1; an empty array adds no rows.
                if(i!=jsonArray.length()-1) {
                    LeaveTypeActivity.getListLayout(activity).addView(LeaveTypeActivity.createItemView(activity,
                            jsonObject, 0));
                }else{
                    LeaveTypeActivity.getListLayout(activity).addView(LeaveTypeActivity.createItemView(activity,
                            jsonObject, 1));
                }
            }
        }
    }
}
