/*
 * Handles a task detail action reply. When result is the string "true", it reloads the task detail
 * data. Any other value, including a missing result, shows the message field as a toast.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.TaskDetailActivity;

import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;

public class TaskDetailCallback2 extends ApiCallback<okhttp3.ResponseBody> {
    public final TaskDetailActivity activity;

    public TaskDetailCallback2(final TaskDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        // The body is read once, and a body that is not a JSON object throws JSONException here
        // before either branch runs.
        JSONObject rootObj = new JSONObject(responseBody.string());
        if ("true".equals(rootObj.optString("result"))) {
            TaskDetailActivity.reloadData(activity);
        } else {
            AppUtils.showToast(TaskDetailActivity.getActivityContext(activity), rootObj.optString("message"));
        }
    }
}
