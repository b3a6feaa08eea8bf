/*
 * Loads the detail screen's data. A "true" result stores the bean in the activity and updates the
 * views with needRefresh; any other result, or a failure, closes the screen.
 */
package app.allavik.listener;

import android.util.Log;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;
import com.jalverix.quarolor.allavik.bean.AllaVikDetailBean;

import app.net.ApiCallback;

public class DetailLoadCallback extends ApiCallback<BaseRespone<AllaVikDetailBean>> {
  public final AllaVikDetailActivity activity;
  public final boolean needRefresh;

  public DetailLoadCallback(AllaVikDetailActivity activity, boolean needRefresh) {
    this.activity = activity;
    this.needRefresh = needRefresh;
  }

  @Override public void success(BaseRespone<AllaVikDetailBean> model) throws Exception {
    Log.d("test", model.getData().getDetail().getC_createuserid());
    if ("true".equals(model.getResult())) {
      AllaVikDetailActivity.setDetailBean(activity ,model.getData());
      AllaVikDetailActivity.updateViewWith(activity, needRefresh);
    } else {
      activity.finish();
    }
  }


  /**
   * A network or parse failure is handled like a rejected result: the screen closes.
   */
  @Override public void failure(Throwable e) {
    activity.finish();
  }
}
