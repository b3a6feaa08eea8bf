/*
 * Acts on an ApprovePresenter reply through its "result" flag. "true" passes the whole body to
 * finishWithResult and then asks for a reload, and "false" toasts the server's message. Request
 * failures toast a message mapped from the error.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import app.net.ApiCallback;
import app.net.NetErrorHelper;
import app.util2.AppUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultFlagCallbackV2 extends ApiCallback<ResponseBody> {

  public final ApprovePresenter owner;

  public ResultFlagCallbackV2(ApprovePresenter owner) {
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
      // An absent result gives an empty string. That value, like any value other than "true" or
      // "false", leads to no action at all.
      String result = object.optString("result");
      if (("true").equals(result)) {
        ApprovePresenter.finishWithResult(owner, content, false);
        ApprovePresenter.notifyReload(owner);
      } else if (("false").equals(result)) {
        AppUtils.showToast(ApprovePresenter.getContext(owner), object.optString("message"));
      }
    } catch (JSONException e) {
      // A malformed body is logged and otherwise ignored.
      e.printStackTrace();
    }
  }
}
