/*
 * Handles an ApprovePresenter reply whose outcome is a string result flag. A result of "true"
 * passes the raw body to finishWithResult and then triggers a reload, and "false" toasts the
 * server message. Network failures toast a mapped error message.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import app.net.ApiCallback;
import app.net.NetErrorHelper;
import app.util2.AppUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultFlagCallback extends ApiCallback<ResponseBody> {

  public final ApprovePresenter owner;

  public ResultFlagCallback(ApprovePresenter owner) {
    this.owner = owner;
  }

  @Override public void failure(Throwable error) {
    super.failure(error);
    AppUtils.showToast(ApprovePresenter.getContext(owner), NetErrorHelper.getErrorMessage(error));
  }

  @Override public void success(ResponseBody data) throws Exception {
    try {
      String content = data.string();
      JSONObject object = new JSONObject(content);
      // optString turns a boolean true into "true". A missing result, or any value other than
      // "true" or "false", matches neither branch, and the reply is dropped with no feedback.
      String result = object.optString("result");
      if (("true").equals(result)) {
        ApprovePresenter.finishWithResult(owner, content, false);
        ApprovePresenter.notifyReload(owner);
      } else if (("false").equals(result)) {
        AppUtils.showToast(ApprovePresenter.getContext(owner), object.optString("message"));
      }
    } catch (JSONException e) {
      // An unparseable body is only logged.
      e.printStackTrace();
    }
  }
}
