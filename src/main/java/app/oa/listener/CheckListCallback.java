/*
 * Parses the task check list response for the check list screen and fills its adapter. success
 * makes the list visible and reads the body as JSON. Only when code is "200" does it deserialize
 * the data field through Gson with the CheckTaskListType token, store the list on the activity and
 * add it to the adapter. If anything inside throws, the exception is passed to failure, which
 * prints its stack trace, and a toast says loading failed.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.CheckListActivity;
import com.jalverix.quarolor.oa.bean.TaskCheckBean;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public class CheckListCallback extends ApiCallback<ResponseBody> {

    public final CheckListActivity activity;

    public CheckListCallback(CheckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        throwable.printStackTrace();
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        try {
            CheckListActivity.getListView(this.activity).setVisibility(View.VISIBLE);
            // ResponseBody.string() reads the whole body and can be consumed only once, so the
            // text is kept in a local.
            String requestResult = result.string();
            JSONObject jsonObject = new JSONObject(requestResult);
            if ("200".equals(jsonObject.optString("code"))) {
                // The TypeToken subclass carries the full generic type ArrayList<TaskCheckBean>;
                // with a raw List class, Gson would not know the element type.
                Type type = new CheckTaskListType(this).getType();
                CheckListActivity.setTaskList(this.activity,
                        (List<TaskCheckBean>) new Gson().fromJson(jsonObject.optString("data"), type));
                CheckListActivity.getAdapter(this.activity).addItems(CheckListActivity.getTaskList(this.activity));
                // With an empty list, the empty layout is left as it was and this branch skips the
                // refresh.
                if (CheckListActivity.getTaskList(this.activity).size() != 0) {
                    CheckListActivity.getEmptyLayout(this.activity).setVisibility(View.GONE);
                    CheckListActivity.getAdapter(this.activity).notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            failure(e);
            AppUtils.showToast(this.activity, "数据获取失败，请检查网络或稍后再试");
        }
    }

}
