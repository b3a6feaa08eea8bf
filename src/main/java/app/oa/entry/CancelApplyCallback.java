/*
 * Handles the reply to a cancel request for one apply id. When the result field reads "true", it
 * shows a success toast and passes the message object to the presenter's refreshStateView. For
 * model types 9, 3, 1 or 2 it also posts a sticky FlagResult with the id and type. Any other
 * result shows a failure toast, and errors are logged after the base failure handling.
 */
package app.oa.entry;

import android.content.Context;
import android.widget.Toast;

import app.net.ApiCallback;
import app.oa.event.FlagResult;
import app.util2.AppUtils;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelApplyCallback extends ApiCallback<ResponseBody> {

  public final Context context;
  public final String applyId;
  public final ContractPresenter presenter;

  public CancelApplyCallback(ContractPresenter presenter, Context context, String applyId) {
    this.presenter = presenter;
    this.context = context;
    this.applyId = applyId;
  }

  @Override
  public void failure(Throwable e) {
    super.failure(e);
    ContractPresenter.getLogger().error("onError --> %s", e.toString());
  }

  @Override
  public void success(ResponseBody response) throws Exception {
    String rt = response.string();
    ContractPresenter.getLogger().debug("onResponse --> %s", rt);
    try {
      JSONObject json = new JSONObject(rt);
      // A missing or differently spelled result field does not equal "true", so it falls to the
      // failure toast.
      if ("true".equals(json.optString("result"))) {
        // optJSONObject gives null when message is absent or not an object, and that null is
        // passed on as is.
        JSONObject message = json.optJSONObject("message");
        AppUtils.showInfoToast(context, "取消成功");
        presenter.refreshStateView(context, message, null, null, null);
        if (ContractPresenter.getModel(presenter).getType() == 9
                || ContractPresenter.getModel(presenter).getType() == 3
                || ContractPresenter.getModel(presenter).getType() == 1
                || ContractPresenter.getModel(presenter).getType() == 2) {
          EventBus.getDefault().postSticky(new FlagResult(true, applyId, ContractPresenter.getModel(presenter).getType()));
        }
      } else {
        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
      }
    } catch (JSONException e) {
      // Malformed JSON is logged only, with no toast.
      ContractPresenter.getLogger().logException(e);
    }
  }
}
