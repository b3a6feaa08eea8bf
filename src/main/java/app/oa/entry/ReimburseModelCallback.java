/*
 * Loads a saved reimbursement application so the apply screen can edit it. Edit mode on the
 * presenter is cleared first. It is set to true only when the reply's result is "true" and an
 * application object builds a ReimburseModel, bound to the form id and employee. That flag then
 * decides what the listener receives. The listener is called once on every path, and a request
 * failure also reports false with no bean.
 */
package app.oa.entry;

import app.base.core.oa.entry.ReimburseEntryPresenter;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.ReimburseModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class ReimburseModelCallback
  extends ApiCallback<ResponseBody>
{
  public final ReimburseEntryPresenter presenter;
  public final EntryApplyActivity.ReimburseCallback listener;
  public final String formId;
  public final EmployeeInfoBean employee;
  
  public ReimburseModelCallback(ReimburseEntryPresenter presenter, EntryApplyActivity.ReimburseCallback listener, String formId, EmployeeInfoBean employee)
  {
    this.presenter = presenter;
    this.listener = listener;
    this.formId = formId;
    this.employee = employee;
  }
  
  @Override
  public void failure()
  {
    super.failure();
    this.listener.onReimburseLoaded(false, null);
  }
  
  @Override
  public void success(ResponseBody responseBody)
    throws Exception
  {
    String body = responseBody.string();
    ReimburseEntryPresenter.getLog().debug("onResponse --> %s", new Object[] { body });
    // Clearing first means any parse error or non-true result leaves edit mode false for the final
    // report.
    ReimburseEntryPresenter.setEditMode(this.presenter, false);
    try
    {
      JSONObject jsonObject = new JSONObject(body);
      if ("true".equals(jsonObject.optString("result")))
      {
        // getJSONObject throws JSONException when the key is missing or not an object, which ends
        // in the catch with edit mode still false.
        JSONObject application = jsonObject.getJSONObject("application");
        if (application != null)
        {
          this.presenter.model = new ReimburseModel(application, this.formId, this.employee, false);
          // The model's carbon-copy value is taken from the bean's carbon id.
          this.presenter.model.setCc(this.presenter.model.getmBean().getCarbonId());
          ReimburseEntryPresenter.setEditMode(this.presenter, true);
        }
      }
    }
    catch (JSONException e)
    {
      // Swallowed so the listener below is still notified.
      e.printStackTrace();
    }
    // For example, a result of "false" yields (false, null), while a parsed application yields
    // (true, bean).
    this.listener.onReimburseLoaded(ReimburseEntryPresenter.isEditMode(this.presenter), ReimburseEntryPresenter.isEditMode(this.presenter) ? this.presenter.model.getmBean() : null);
  }
}
