/*
 * Does the same as LeaveTypeListCallback: when "result" is "true", each entry of "data" becomes a
 * row appended to LeaveTypeActivity's list layout.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.LeaveTypeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class LeaveTypeListCallbackTwo extends ApiCallback<ResponseBody> {
    public final LeaveTypeActivity activity;

    public LeaveTypeListCallbackTwo(LeaveTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        JSONObject object = new JSONObject(response.string());
        // A missing "result" reads as an empty string and fails this test, so nothing is added.
        if("true".equals(object.optString("result"))) {

            JSONArray jsonArray = object.getJSONArray("data");
            for (int i = 0;i<jsonArray.length();i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Only the final entry gets flag 1; a single-entry array therefore gives one row
                // with flag 1, and a missing "data" array throws out of success.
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
