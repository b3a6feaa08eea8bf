/*
 * Handles the JSON reply to a detail-screen request: when "result" is "true" it shows a success
 * toast and opens BackMainActivity for a result, otherwise it shows the server's "message".
 */
package app.allavik.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.allavik.activity.BackMainActivity;
import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;

import app.net.ApiCallback;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DetailBackCallback extends ApiCallback<ResponseBody>{
  public final AllaVikDetailActivity activity;
  public final int tag;

  public DetailBackCallback(AllaVikDetailActivity activity, int tag) {
    this.activity = activity;
    this.tag = tag;
  }

  @Override public void success(ResponseBody model) throws Exception {
    // string() consumes the body, and getString throws JSONException out of success when a key is
    // missing.
    JSONObject temp = new JSONObject(model.string());
    if (temp.getString("result").equals("true")) {
      AppUtils.showInfoToast(AllaVikDetailActivity.getActivity(activity),
          AllaVikDetailActivity.getActivity(activity).getResources().getString(
              R.string.back_suc));

      // GoRefresh is the request code the detail screen gets back; the cId is turned into a
      // string, so 42 becomes "42".
      activity.startActivityForResult(BackMainActivity.createIntent(activity,tag,""+ AllaVikDetailActivity.getCId(activity),AllaVikDetailActivity.getMode(activity)), AllaVikDetailActivity.GoRefresh);
    } else {
      BaseActivity.show(activity, temp.getString("message"));
    }
  }
}
