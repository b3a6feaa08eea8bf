/*
 * Handles the reply to an ApprovePresenter request whose outcome is a numeric code field. On code
 * 200 it passes the raw body to finishWithResult and then triggers a reload. Any other code shows
 * the server's message as a toast, and network failures show a mapped error message.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import app.net.ApiCallback;
import app.net.NetErrorHelper;
import app.util2.AppUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CodeCheckCallback extends ApiCallback<ResponseBody> {

  public final ApprovePresenter owner;

  public CodeCheckCallback(ApprovePresenter owner) {
    this.owner = owner;
  }

  @Override public void failure(Throwable error) {
    super.failure(error);
    AppUtils.showToast(ApprovePresenter.getContext(owner), NetErrorHelper.getErrorMessage(error));
  }

  @Override public void success(ResponseBody data) throws Exception {
    try {
      String result = data.string();
      JSONObject object = new JSONObject(result);
      // A missing or non-numeric code yields 0 and falls through to the message toast.
      int code = object.optInt("code");
      if (200 == code) {
        ApprovePresenter.finishWithResult(owner, result, false);
        ApprovePresenter.notifyReload(owner);
      } else {
        AppUtils.showToast(ApprovePresenter.getContext(owner), object.optString("message"));
      }
    } catch (JSONException e) {
      // A body that is not JSON is only logged, so no toast or reload happens.
      e.printStackTrace();
    }
  }
}
