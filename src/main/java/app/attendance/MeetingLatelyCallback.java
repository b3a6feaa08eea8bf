/*
 * Parses the recent-meetings reply into MeetingLatelyBean.DataBean items and posts them as a
 * MeetingListResult under the recent-meetings label. A false "result" posts nothing. A JSON error
 * posts a failed result with an empty list, so listeners receive a typed list in both cases.
 */
package app.attendance;

import com.jalverix.quarolor.oa.bean.conference.MeetingLatelyBean;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiCallback;
import app.oa.event.MeetingListResult;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MeetingLatelyCallback extends ApiCallback<ResponseBody> {

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String json = responseBody.string();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optBoolean("result")) {
                List<MeetingLatelyBean.DataBean> list = new ArrayList<>();
                // getJSONArray throws when "data" is missing, and the catch below posts a failed
                // result.
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    // Each element is handed as a JSONObject to the DataBean constructor. A
                    // non-object element throws and ends in the failure post.
                    list.add(new MeetingLatelyBean.DataBean(data.getJSONObject(i)));
                }

                // An empty array still posts a success, with an empty list.
                EventBus.getDefault().post(new MeetingListResult(true, "最近会议", list));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new MeetingListResult(false, "最近会议", new ArrayList<MeetingLatelyBean.DataBean>()));
        }
    }
}
