/*
 * Handles the JSON reply to a delete made from the detail screen. On a "result" of "true" it shows
 * a toast, posts a sticky CountedRequest, returns RESULT_OK and closes; otherwise it shows the
 * server's "message".
 */
package app.allavik.listener;

import android.app.Activity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;

import app.net.ApiCallback;
import e.b.c.l.request.CountedRequest;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DetailDeleteCallback extends ApiCallback<ResponseBody>{
  public final AllaVikDetailActivity activity;
  public final int tag;

  public DetailDeleteCallback(AllaVikDetailActivity activity, int tag) {
    this.activity = activity;
    this.tag = tag;
  }

  @Override public void success(ResponseBody model) throws Exception {

    JSONObject temp = new JSONObject(model.string());
    if (temp.getString("result").equals("true")) {
      AppUtils.showInfoToast(AllaVikDetailActivity.getActivity(activity),
          AllaVikDetailActivity.getActivity(activity).getResources().getString(
              R.string.del_suc));

      CountedRequest m =
          new CountedRequest("quarolor.allavik.senddel.broadcast",
              tag, 1);

      // EventBus keeps a sticky event, so a subscriber that registers after this screen closes
      // still receives the latest one of this type.
      EventBus.getDefault().postSticky(m);


      // RESULT_OK tells the screen that started this one that the delete went through.
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    } else {
      BaseActivity.show(activity, temp.getString("message"));
    }
  }
}
