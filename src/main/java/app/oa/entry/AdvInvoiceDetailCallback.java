/*
 * Handles the reply to the pre-invoice detail request. When the JSON "result" is the text "true",
 * a new AdvInvoiceDetailModel built from "billingMess", the form id and the employee replaces the
 * presenter's model, and the presenter's submitted flag is set. That flag decides what the detail
 * callback receives: true with the model's bean, or false with null. A network failure reports
 * false and null without touching the presenter.
 */
package app.oa.entry;

import com.jalverix.quarolor.oa.activity.AdvInvoiceNewActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.AdvInvoiceDetailModel;

import app.net.ApiCallback;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvInvoiceDetailCallback extends ApiCallback<ResponseBody> {
    public final AdvInvoicePresenter presenter;
    public final AdvInvoiceNewActivity.DetailCallback callback;
    public final String formId;
    public final EmployeeInfoBean employeeInfoBean;

    public AdvInvoiceDetailCallback(AdvInvoicePresenter presenter, AdvInvoiceNewActivity.DetailCallback callback, String formId, EmployeeInfoBean employeeInfoBean) {
        this.presenter = presenter;
        this.callback = callback;
        this.formId = formId;
        this.employeeInfoBean = employeeInfoBean;
    }

    @Override
    public void failure() {
        super.failure();
        callback.onResult(false, null);
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        String json = result.string();
        AdvInvoicePresenter.getLogger().debug("onResponse --> %s", json);
        // Clearing the flag before parsing means a reply whose result is not "true", or whose JSON
        // fails to parse, reports false even after an earlier successful load.
        AdvInvoicePresenter.setSubmitted(presenter, false);
        try {
            JSONObject resultObject = new JSONObject(json);
            String res = resultObject.optString("result");
            if ("true".equals(res)) {
                JSONObject jsonObject = resultObject.getJSONObject("billingMess");
                if (jsonObject != null) {
                    AdvInvoicePresenter.setModel(presenter, new AdvInvoiceDetailModel(jsonObject, formId, employeeInfoBean));
                    AdvInvoicePresenter.setSubmitted(presenter, true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The bean is read only when the flag is true, so the callback never gets the bean of a
        // model that failed to load.
        callback.onResult(AdvInvoicePresenter.isSubmitted(presenter), AdvInvoicePresenter.isSubmitted(presenter) ? AdvInvoicePresenter.getModel(presenter).getmBean() : null);
    }
}
