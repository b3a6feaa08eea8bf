/*
 * Handles the server reply after entries are copied to others. The body is logged and parsed. A
 * result of "true" reloads the entry list with the stored context, the presenter's employee and
 * the original params, then confirms with a toast. Any other result shows a failure toast. Parse
 * errors and request failures are only logged.
 */
package app.oa.entry;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class CopyEntryCallback
  extends ApiCallback<ResponseBody>
{
  public final EntryListPresenter presenter;
  public final Context context;
  /**
   * Kept so the reload after a copy requests the list with the same parameters.
   */
  public final Map params;
  
  public CopyEntryCallback(EntryListPresenter presenter, Context context, Map params)
  {
    this.presenter = presenter;
    this.context = context;
    this.params = params;
  }
  
  @Override
  public void failure(Throwable throwable)
  {
    super.failure(throwable);
    // No toast here, so the user gets no feedback when the request itself fails.
    EntryListPresenter.getLog().error("onError --> %s", throwable.toString());
  }
  
  @Override
  public void success(ResponseBody responseBody)
    throws Exception
  {
    String body = responseBody.string();
    EntryListPresenter.getLog().debug("onResponse --> %s", new Object[] { body });
    try
    {
      JSONObject jsonObject = new JSONObject(body);
      // optString turns a JSON boolean true into "true", so both a boolean and a string value
      // pass.
      if ("true".equals(jsonObject.optString("result")))
      {
        jsonObject.optJSONObject("message");
        // The list is reloaded before the toast so the shown entries reflect the copy.
        this.presenter.loadEntries(this.context, EntryListPresenter.getEmployee(this.presenter), false, false, this.params);
        Toast.makeText(this.context, "抄送成功", Toast.LENGTH_SHORT).show();
        return;
      }
      Toast.makeText(this.context, "操作失败", Toast.LENGTH_SHORT).show();
    }
    catch (JSONException e)
    {
      EntryListPresenter.getLog().logException(e);
    }
  }
}
