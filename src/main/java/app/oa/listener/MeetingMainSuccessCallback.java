/*
 * Parses the meeting home response. When result is "true" and data.meetingset is true, it puts a
 * settings icon on the title bar that opens the meeting room list.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.MeetingMainActivity;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class MeetingMainSuccessCallback extends ApiCallback<ResponseBody> {
    public final MeetingMainActivity activity;

    public MeetingMainSuccessCallback(MeetingMainActivity meetingMainActivity) {
        this.activity = meetingMainActivity;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jSONObject = new JSONObject(responseBody.string());
        // optString gives "" for a missing result, so no icon is added. A missing data object or
        // meetingset key throws out of success.
        if ("true".equals(jSONObject.optString("result"))) {
            // Only users allowed to manage meetings get the settings entry
            if (jSONObject.getJSONObject("data").getBoolean("meetingset")) {
                this.activity.getDefaultTitleBar().setActionIcon(R.mipmap.oa_attendance_setting, new MeetingRoomSettingClickListener(this));
            }
        }
    }
}
