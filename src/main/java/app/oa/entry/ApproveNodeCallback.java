/*
 * Handles the response to a request for approval nodes and passes the outcome to the presenter's
 * view. A body whose code is 200 and whose data is not null is read by Gson into a list and sent
 * with the enabled flag true. A request failure, a missing data field or any other code shows a
 * toast and disables the items with a null list.
 */
package app.oa.entry;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class ApproveNodeCallback
  extends ApiCallback<ResponseBody>
{
  public final ApprovePresenter presenter;
  
  public ApproveNodeCallback(ApprovePresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public void failure(Throwable throwable)
  {
    super.failure(throwable);
    AppUtils.showToast(ApprovePresenter.getContext(this.presenter), "审批节点数据获取失败，请稍后重试");
    ApprovePresenter.getView(this.presenter).updateEnableItemsUI(false, null);
  }
  
  @Override
  public void success(ResponseBody responseBody)
    throws Exception
  {
    JSONObject jsonObject = new JSONObject(responseBody.string());
    // optInt gives 0 when code is absent, so such a body takes the server-message branch below.
    if (200 == jsonObject.optInt("code"))
    {
      if (!jsonObject.isNull("data"))
      {
        // The type token supplies the generic list type, since Gson cannot learn the element type
        // from a plain ArrayList class.
        Type type = new NodeListTypeToken(this).getType();
        ArrayList list = (ArrayList)new Gson().fromJson(jsonObject.optString("data"), type);
        ApprovePresenter.getView(this.presenter).updateEnableItemsUI(true, list);
        return;
      }
      // A 200 reply without data is treated like a network failure.
      AppUtils.showToast(ApprovePresenter.getContext(this.presenter), "审批节点数据获取失败，请稍后重试");
      ApprovePresenter.getView(this.presenter).updateEnableItemsUI(false, null);
      return;
    }
    AppUtils.showToast(ApprovePresenter.getContext(this.presenter), jsonObject.optString("message"));
    ApprovePresenter.getView(this.presenter).updateEnableItemsUI(false, null);
  }
}
