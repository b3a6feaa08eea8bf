/*
 * Handles the response to saving a work report draft. Code "200" shows a success toast and closes
 * the screen, and any other code shows the server's message. Network failures reach the base
 * callback, and their stack trace is printed.
 */
package app.oa.listener;

import app.net.ApiCallback;
import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.WorkReportActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkReportSaveCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final WorkReportActivity activity;

    public WorkReportSaveCallback(WorkReportActivity activity) {

        this.activity = activity;
    }

    @Override
    public void failure(Throwable error) {
        super.failure(error);
        error.printStackTrace();
    }

    @Override
    public void success(okhttp3.ResponseBody body) throws Exception {
        String json = body.string();
        JSONObject res;
        try {
            // Only JSONException is caught here, so any other exception propagates out of success
            // to the caller.
            res = new JSONObject(json);
            String resultStatus = res.optString("code");
            if ("200".equals(resultStatus)) {
                AppUtils.showInfoToast(activity, "暂存成功");
                activity.finish();
            } else {
                AppUtils.showToast(activity, res.optString("message"));
            }
        } catch (JSONException e) {
            // A body that is not JSON is logged and reported to the user as a failed save.
            e.printStackTrace();
            AppUtils.showToast(activity, "暂存失败");
        }
    }
}
