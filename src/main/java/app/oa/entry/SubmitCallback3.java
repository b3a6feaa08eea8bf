/*
 * Handles the reply to submitting an entry form. A result of "true" shows a success toast, posts a
 * reload or submit EntryResult event and tells the view the submission finished. A result of
 * "false" shows the server's message, and malformed JSON shows a retry toast.
 */
package app.oa.entry;

import app.base.core.oa.entry.ReimburseEntryPresenter;
import android.content.Context;
import android.text.TextUtils;

import app.oa.event.EntryResult;
import app.util2.AppUtils;
import okhttp3.ResponseBody;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;

public class SubmitCallback3 extends ApiCallback<ResponseBody> {
  public final Context context;
  public final ReimburseEntryPresenter presenter;

  public SubmitCallback3( ReimburseEntryPresenter presenter, Context context) {
    this.presenter = presenter;
    this.context = context;
  }

  @Override
  public void failure(Throwable e) {
    super.failure(e);
    ReimburseEntryPresenter.getLog().error("onError --> %s", e.toString());
  }

  @Override
  public void success(ResponseBody result) throws Exception  {
    String rt = result.string();
    ReimburseEntryPresenter.getLog().debug("onResponse --> %s", rt);

    try {
      JSONObject json = new JSONObject(rt);
      if ("true".equals(json.optString("result"))) {
        AppUtils.showInfoToast(context, context.getResources().getString(R.string.oa_submit_success));
        // Reload is posted only outside edit mode when the model already has a form id. Otherwise
        // the submit event is posted and the activity records an event, which requires the context
        // to be an EntryApplyActivity.
        if (!ReimburseEntryPresenter.isEditMode(presenter) && !TextUtils.isEmpty(presenter.model.getFormId())) {
          EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_reload.broadcast", null));
        } else {
          EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_submit.broadcast", null));
          ((EntryApplyActivity)context).countlyRecordEvent();
        }
        // Runs after either event, so the view learns of success in both cases.
        ReimburseEntryPresenter.getView(presenter).onSubmitted();
      } else if ("false".equals(json.optString("result"))) {
        AppUtils.showToast(context, json.optString("message"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      AppUtils.showToast(context, "提交失败，请重试");
    }
  }
}
