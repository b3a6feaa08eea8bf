/*
 * Handles the advance-invoice detail response by parsing its "data" object into a new
 * AdvanceInvoiceApplyModel and installing it as the presenter's model. The callback then receives
 * the success flag and, on success, the model's bean. A transport failure or a JSON parse error
 * gives the callback false and null.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.AdvanceInvoiceApplyModel;


import app.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvanceInvoiceDetailObserver extends ApiCallback<ResponseBody> {

	public final EntryApplyActivity.AdvanceInvoiceCallback callback;

	public final String formId;
	public final EmployeeInfoBean employee;
	public final AdvanceInvoiceApplyPresenter presenter;

	public AdvanceInvoiceDetailObserver(AdvanceInvoiceApplyPresenter presenter, EntryApplyActivity.AdvanceInvoiceCallback callback, String formId, EmployeeInfoBean employee) {
		this.presenter = presenter;
		this.callback = callback;
		this.formId = formId;
		this.employee = employee;
	}

	@Override
	public void failure(Throwable e) {
		super.failure(e);
		callback.onAdvanceInvoiceLoaded(false, null);
	}

	@Override
	public void success(ResponseBody responseBody) throws Exception {
		String result = responseBody.string();
		boolean succ = false;
		try {

			JSONObject json = new JSONObject(result);
			// getJSONObject throws JSONException when "data" is missing or is not an object; the
			// catch below then leaves succ false.
			JSONObject data = json.getJSONObject("data");
			if (data != null) {
				presenter.model = new AdvanceInvoiceApplyModel(data, formId, employee);
				succ = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The callback is reached on every path that does not throw before this line. The bean is
		// read only when the new model was installed.
		callback.onAdvanceInvoiceLoaded(succ, succ ? presenter.model.getBean() : null);
	}
}
