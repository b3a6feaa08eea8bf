/*
 * Handles the body of a submit request, which is read once, logged and parsed as JSON. A result of
 * "true" toasts success, posts a reload ValueResult with a null value on the default EventBus,
 * then calls onSubmitSuccess on the owner's view; "false" toasts the server's message, and any
 * other or missing result does nothing. Errors passed to failure are logged through
 * AdvInvoicePresenter's logger.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import android.content.Context;

import com.jalverix.quarolor.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.oa.event.ValueResult;
import app.util2.AppUtils;

/**
 * 提交结果回调
 */
public class SubmitResultCallback extends ApiCallback<ResponseBody> {
  public final Context context;
  public final AdvInvoicePresenter owner;

  public SubmitResultCallback(AdvInvoicePresenter owner, Context context) {
    super();
    this.owner = owner;
    this.context = context;
  }

  @Override
  public void failure(Throwable err) {
    super.failure(err);
    AdvInvoicePresenter.getLogger().error("onError --> %s", err.toString());
  }

  @Override
  public void success(ResponseBody value) throws Exception {
    // ResponseBody.string() consumes the body, so the rest of the method works from payload.
    String payload = value.string();
    AdvInvoicePresenter.getLogger().debug("onResponse --> %s", payload);

    try {
      JSONObject j = new JSONObject(payload);
      if ("true".equals(j.optString("result"))) {
        AppUtils.showInfoToast(context, context.getResources().getString(R.string.oa_submit_success));
        EventBus.getDefault().post(new ValueResult("quarolor.oa.entry_reload.broadcast",
                null));

        AdvInvoicePresenter.getView(owner).onSubmitSuccess();
      } else if ("false".equals(j.optString("result"))) {
        // A missing message gives an empty toast.
        String message = j.optString("message");
        AppUtils.showToast(context, message);
      }
    } catch (JSONException e) {
      // Malformed JSON is logged like any other failed submit, and the user is told it failed.
      failure(e);
      AppUtils.showToast(context, "提交失败，请重试");
    }
  }
}
