/*
 * Finishes TaskReportActivity with RESULT_OK when the report response's JSON result is "true". Any
 * other result leaves the screen open and shows nothing.
 */
package app.oa.listener;

import android.app.Activity;

import app.net.ApiCallback;
import com.jalverix.quarolor.oa.activity.TaskReportActivity;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public class TaskReportResponseCallback extends ApiCallback<ResponseBody> {

    private final TaskReportActivity activity;

    public TaskReportResponseCallback(TaskReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody data) throws Exception {
        JSONObject input = new JSONObject(data.string());
        if ("true".equals(input.optString("result"))) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
