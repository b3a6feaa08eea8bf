/*
 * Updates the task screen's red badge from a count reply. When unCheckNum or unExecuteNum is
 * positive, it shows the badge and passes both counts and the fragment's type to
 * TaskActivity.setCount. Otherwise it hides the badge.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.TaskActivity;
import com.jalverix.quarolor.oa.fragment.TaskFragment;

import app.net.ApiCallback;
import org.json.JSONObject;

public class TaskCountCallback extends ApiCallback<okhttp3.ResponseBody> {

  public final TaskFragment fragment;

  public TaskCountCallback(TaskFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void success(okhttp3.ResponseBody data) throws Exception {
    JSONObject object = new JSONObject(data.string());
    // optString turns a numeric 200 into "200", so both forms pass. Other codes leave the badge
    // unchanged.
    if ("200".equals(object.optString("code"))) {
      // data is read as text and parsed again, so it may arrive either as an object or as a
      // JSON-encoded string.
      JSONObject obj = new JSONObject(object.optString("data"));
      if (obj.optInt("unCheckNum") > 0 || obj.optInt("unExecuteNum") > 0) {
        ((TaskActivity) fragment.getActivity()).mRedCount.setVisibility(View.VISIBLE);
        ((TaskActivity) fragment.getActivity()).setCount(obj.optInt("unExecuteNum"),
            obj.optInt("unCheckNum"), fragment.type);
      } else {
        ((TaskActivity) fragment.getActivity()).mRedCount.setVisibility(View.GONE);
      }
    }
  }
}
