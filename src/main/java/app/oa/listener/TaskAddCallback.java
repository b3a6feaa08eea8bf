/*
 * Handles the reply to adding a task on the task detail screen. When result is the string "true",
 * it reloads the screen's data and posts a sticky NotifyResult carrying the task-add action
 * string. Any other result toasts the message field.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.TaskDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.oa.event.NotifyResult;
import app.util2.AppUtils;

public class TaskAddCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final TaskDetailActivity activity;

    public TaskAddCallback(final TaskDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        // A body that is not a JSON object makes the constructor throw JSONException, which leaves
        // success before either branch.
        JSONObject rootObj = new JSONObject(responseBody.string());
        if ("true".equals(rootObj.optString("result"))) {
            TaskDetailActivity.reloadData(activity);
            // A sticky post keeps the latest event in EventBus, so subscribers that register later
            // still receive it.
            EventBus.getDefault().postSticky(new NotifyResult("quarolor.oa.task.add.broadcast"));
        } else {
            AppUtils.showToast(TaskDetailActivity.getActivityContext(activity), rootObj.optString("message"));
        }
    }
}
