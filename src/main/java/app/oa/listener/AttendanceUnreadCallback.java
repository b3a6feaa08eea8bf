/*
 * Network callback that reads the count of abnormal attendance records from a JSON response and
 * shows it as a badge on the attendance screen. The body is parsed as a JSON object, and the
 * "data" object is read only when the "result" string equals "true"; otherwise the badge is
 * hidden.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

import app.net.ApiCallback;

import org.json.JSONObject;

public class AttendanceUnreadCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final AttendanceActivityV2 activity;

    public AttendanceUnreadCallback(AttendanceActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        if ("true".equals(jsonObject.optString("result"))) {
            jsonObject = jsonObject.getJSONObject("data");
            int abnormalCount = jsonObject.optInt("abnormalCount");
            // For example, a count of 3 shows the badge with the text "3"; zero, a negative value
            // or a missing key (optInt gives 0) hides it.
            if (abnormalCount > 0) {
                activity.tv_unread_text.setVisibility(View.VISIBLE);
                activity.tv_unread_text.setText(abnormalCount + "");
            } else {
                activity.tv_unread_text.setVisibility(View.GONE);
            }
        } else {
            activity.tv_unread_text.setVisibility(View.GONE);
        }
    }
}
