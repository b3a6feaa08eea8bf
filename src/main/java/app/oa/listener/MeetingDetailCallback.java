/*
 * Handles the response to a meeting action. When the JSON code is 200, it has the presenter reload
 * the meeting detail for the same form, company and employee. It shows the response message in
 * every case.
 */
package app.oa.listener;

import app.net.ApiCallback;
import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;

import org.json.JSONObject;

public class MeetingDetailCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final MeetingDetailActivity meetingActivity;

    public MeetingDetailCallback(MeetingDetailActivity meetingDetailActivity) {
        super();
        this.meetingActivity = meetingDetailActivity;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        JSONObject result = new JSONObject(responseBody.string());
        // optInt returns 0 for a missing or non-numeric code, which takes the non-200 path.
        int code = result.optInt("code");
        if (code == 200) {
            // The auth flag comes from the launching intent's "authflag" extra and defaults to
            // false when absent.
            MeetingDetailActivity.getPresenter(meetingActivity)
                    .loadDetail(
                            meetingActivity,
                            MeetingDetailActivity.getFormId(meetingActivity),
                            MeetingDetailActivity.getCompanyId(meetingActivity),
                            MeetingDetailActivity.getEmployeeId(meetingActivity),
                            meetingActivity.getIntent().getBooleanExtra("authflag", false),
                            meetingActivity.loddingProgress,
                            false);
        }
        // optString returns "" when "message" is absent, so an empty message may be shown.
        AppUtils.showShortMessage(MeetingDetailActivity.getActivity(meetingActivity), result.optString("message"));
    }

    @Override
    public void failure() {
        // The base failure handling runs first, and then a fixed network error message is shown.
        super.failure();
        AppUtils.showShortMessage(MeetingDetailActivity.getActivity(meetingActivity), "网络连接失败,请稍后再试");
    }
}
