/*
 * Callback for a meeting request: when the JSON field result is the string "true", it reloads the
 * meeting detail through the presenter; any other response is ignored.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MeetingDetailLoadCallback extends ApiCallback<ResponseBody> {
    public final MeetingDetailActivity activity;
    public MeetingDetailLoadCallback(MeetingDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject response = new JSONObject(responseBody.string());
        if("true".equals(response.optString("result"))){
            // The authflag intent extra falls back to false when absent, and the final argument is
            // fixed at false.
            activity.getPresenter().loadDetail(activity,activity.getFormId(),activity.getCompanyId(),
                    activity.getEmployeeId(),
                    activity.getIntent().getBooleanExtra("authflag",false),
                    activity.loddingProgress,false);

        }
    }
}
