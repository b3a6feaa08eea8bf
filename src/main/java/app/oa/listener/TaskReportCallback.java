/*
 * Handles the task report submit response by reading the body as JSON and, on success, returning
 * RESULT_OK and closing the activity.
 */
package app.oa.listener;

import android.app.Activity;

import app.net.ApiCallback;

import com.jalverix.quarolor.oa.activity.TaskReportActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TaskReportCallback extends ApiCallback<ResponseBody> {
    public final TaskReportActivity activity;

    public TaskReportCallback(TaskReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        // Either a result of "true" or a code of "200" counts; optString yields an empty string
        // for a missing key, so any other reply leaves the screen open.
        if ("true".equals(jsonObject.optString("result")) || "200".equals(jsonObject.optString("code"))) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
