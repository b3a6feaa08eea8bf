/*
 * Loads the task check record list from a server reply. The list view is made visible first. On a
 * "200" code, the "data" array is parsed with Gson through TaskApplyTypeToken into the activity's
 * records and given to the adapter. An empty result or any exception shows the empty view with its
 * no-data text, and request failures are passed to ApiCallback and printed.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.TaskApplyRecordActivity;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import app.net.ApiCallback;

import org.json.JSONObject;

public class TaskApplyLoadCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final TaskApplyRecordActivity activity;

    public TaskApplyLoadCallback(TaskApplyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        t.printStackTrace();
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        try {
            // The list is shown before parsing; it is hidden again if parsing fails.
            TaskApplyRecordActivity.getListView(activity).setVisibility((View.VISIBLE));
            // string() consumes the body, so it can be read only once.
            String bodyString = responseBody.string();
            JSONObject object = new JSONObject(bodyString);

            // When the code is not "200", the records keep their earlier value and the adapter is
            // left unchanged.
            if ("200".equals(object.optString("code"))) {
                Type type = new TaskApplyTypeToken(this).getType();

                // The raw List cast is used because the element type exists only in the runtime
                // Type, and Gson builds an ArrayList of TaskApplyBean from it.
                TaskApplyRecordActivity.setRecords(activity, (List) new Gson().fromJson(object.optString("data"), type));
                TaskApplyRecordActivity.getRecordAdapter(activity).setItems(TaskApplyRecordActivity.getRecords(activity));
            }

            // An empty list shows the empty view but leaves the list view visible, unlike the
            // catch branch, which hides it.
            if (TaskApplyRecordActivity.getRecords(activity).size() == 0) {
                TaskApplyRecordActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
                TaskApplyRecordActivity.getNoDataView(activity).setText("暂无检查记录");
            }
        } catch (Exception e) {
            // Any failure, including a null records list, hides the list and shows the empty view.
            e.printStackTrace();
            TaskApplyRecordActivity.getListView(activity).setVisibility(View.GONE);
            TaskApplyRecordActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            TaskApplyRecordActivity.getNoDataView(activity).setText("暂无检查记录");
        }
    }
}
