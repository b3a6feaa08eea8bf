/*
 * Handles the JSON reply to an approve-side request for one apply id. A code of 200 shows a
 * success toast and calls the presenter's approveEntry again with false. For model types 9, 3, 1
 * or 2 it also posts a sticky FlagResult. Any other code shows a failure toast, and network errors
 * are logged after the base failure handling.
 */
package app.oa.entry;

import android.content.Context;
import android.widget.Toast;

import app.net.ApiCallback;
import app.oa.event.FlagResult;
import app.util2.AppUtils;
import okhttp3.ResponseBody;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ApproveCallback extends ApiCallback<ResponseBody> {

  public final Context context;
  public final String applyId;
  public final EmployeeInfoBean employee;
  public final ContractPresenter presenter;

  public ApproveCallback(ContractPresenter presenter, Context context, String applyId, EmployeeInfoBean employee) {
    this.presenter = presenter;
    this.context = context;
    this.applyId = applyId;
    this.employee = employee;
  }

  @Override
  public void failure(Throwable e) {
    super.failure(e);
    ContractPresenter.getLogger().error("onError --> %s", e.toString());
  }

  @Override
  public void success(ResponseBody response) throws Exception {
    // string() consumes the body, so it is read once here and the text is reused for logging and
    // parsing.
    String rt = response.string();
    ContractPresenter.getLogger().debug("onResponse --> %s", rt);
    try {
      JSONObject json = new JSONObject(rt);
      // optInt yields 0 when code is missing or not a number, so such a reply takes the failure
      // branch.
      if (200 == (json.optInt("code"))) {
        json.optJSONObject("message");
        AppUtils.showInfoToast(context, "取消成功");
        presenter.approveEntry(context, applyId, employee, false);
        if (ContractPresenter.getModel(presenter).getType() == 9 || ContractPresenter.getModel(presenter).getType() == 3 || ContractPresenter.getModel(presenter).getType() == 1 || ContractPresenter.getModel(presenter).getType() == 2) {
          // A sticky post keeps the last FlagResult, so a subscriber that registers later still
          // receives it.
          EventBus.getDefault().postSticky(new FlagResult(true, applyId, ContractPresenter.getModel(presenter).getType()));
        }
      } else {
        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
      }
    } catch (JSONException e) {
      // A body that is not valid JSON is only logged; the user sees no toast.
      ContractPresenter.getLogger().logException(e);
    }
  }
}
