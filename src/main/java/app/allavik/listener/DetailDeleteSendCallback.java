/*
 * Handles the JSON reply to a delete on the detail screen in the same way as DetailDeleteCallback.
 * Here the sticky event is a PagedRequest built from the server's "message", the tag and 0.
 */
package app.allavik.listener;

import android.app.Activity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;

import app.net.ApiCallback;
import e.b.c.l.request.PagedRequest;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DetailDeleteSendCallback extends ApiCallback<ResponseBody> {
  public final AllaVikDetailActivity activity;
  public final int tag;
  public DetailDeleteSendCallback(AllaVikDetailActivity activity, int tag) {
    this.activity = activity;
    this.tag = tag;
  }

  @Override public void success(ResponseBody model) throws Exception {

    JSONObject temp = new JSONObject(model.string());
    if (temp.getString("result").equals("true")) {
      AppUtils.showInfoToast(AllaVikDetailActivity.getActivity(activity),
          AllaVikDetailActivity.getActivity(activity).getResources().getString(
              R.string.del_suc));
      // On success "message" becomes the event's first argument; on failure the same key is shown
      // as the error text.
      PagedRequest m =
          new PagedRequest(temp.getString("message"),
              tag,0);

      EventBus.getDefault().postSticky(m);

      // The sticky post happens before finish, so the event already exists once this screen is
      // gone.
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    } else {
      BaseActivity.show(activity, temp.getString("message"));
    }
  }
}
