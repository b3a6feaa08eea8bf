/*
 * Handles the office-supply application detail response. The form is read from the top-level
 * "application" object, not from "data". On success it replaces the presenter's officeModel with
 * an OfficeMOdel built from that object, formId and employee, then reports true and the model's
 * bean. A missing object, a JSON error or a transport failure reports false and null.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.OfficeMOdel;


import app.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficeDetailObserver extends ApiCallback<ResponseBody> {

    public final EntryApplyActivity.OfficeApplyCallback callback;

    public final String formId;
    public final EmployeeInfoBean employee;
    public final EntryApplyPresenter presenter;

    public OfficeDetailObserver(EntryApplyPresenter presenter, EntryApplyActivity.OfficeApplyCallback callback, String formId, EmployeeInfoBean employee) {
        this.presenter = presenter;
        this.callback = callback;
        this.formId = formId;
        this.employee = employee;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        callback.onOfficeApplyLoaded(false, null);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String result = responseBody.string();
        boolean succ = false;
        try {

            JSONObject json = new JSONObject(result);
            // getJSONObject throws when "application" is absent, so that case reaches the catch
            // and leaves succ false.
            JSONObject data = json.getJSONObject("application");
            if (data != null) {
                presenter.officeModel = new OfficeMOdel(data, formId, employee);
                succ = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bean is taken only after officeModel has been replaced.
        callback.onOfficeApplyLoaded(succ, succ ? presenter.officeModel.getBean() : null);
    }
}
