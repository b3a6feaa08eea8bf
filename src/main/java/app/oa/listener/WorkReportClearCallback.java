/*
 * Handles the response to clearing a saved work report draft. Code "200" shows a cleared toast and
 * closes the screen, and any other code shows the server's message and keeps the screen open.
 * Failures go only to the base callback.
 */
package app.oa.listener;

import app.net.ApiCallback;
import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.WorkReportActivity;

import org.json.JSONObject;

public class WorkReportClearCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final WorkReportActivity activity;

    public WorkReportClearCallback(WorkReportActivity activity) {

        this.activity = activity;
    }

    @Override
    public void failure(Throwable error) {
        super.failure(error);
    }

    @Override
    public void success(okhttp3.ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if ("200".equals(json.optString("code"))) {
            AppUtils.showToast(activity, "已清除暂存");
            activity.finish();
        } else {
            AppUtils.showToast(activity, json.optString("message"));

        }
    }
}
