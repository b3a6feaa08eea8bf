/*
 * Handles the reply to deleting a task check record. When the JSON "code" is "200", it closes the
 * screen if only one record was listed and otherwise reloads the record details. Any other code
 * does nothing.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.TaskApplyRecordActivity;

import app.net.ApiCallback;

import org.json.JSONObject;

public class TaskApplyDeleteCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final TaskApplyRecordActivity activity;

    public TaskApplyDeleteCallback(TaskApplyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        JSONObject object = new JSONObject(responseBody.string());
        if ("200".equals(object.optString("code"))) {

            // The last remaining record was removed, so the screen is closed
            if (TaskApplyRecordActivity.getRecords(activity).size() == 1) {

                activity.finish();
            } else {
                // The size check reads the list as it was before the deletion. For example, a
                // count of 2 means one record remains, so the details are reloaded.
                TaskApplyRecordActivity.accessLoadApplyDetail(activity);
            }
        }
    }
}
