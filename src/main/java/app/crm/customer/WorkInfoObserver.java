/*
 * Handles the work-info reply for WorkPagePresenter. A true result flag stores the data object in
 * the presenter's model and has the view show the model's work bean, and otherwise the server
 * message is shown as a toast. Failures get only the base handling.
 */
package app.crm.customer;

import org.json.JSONObject;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class WorkInfoObserver extends ApiCallback<ResponseBody> {
    public final WorkPagePresenter presenter;

    public WorkInfoObserver(WorkPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject root = new JSONObject(body.string());
        if (root.optBoolean("result")) {
            // Unlike the opt calls, getJSONObject throws when data is missing.
            WorkPagePresenter.getModel(presenter).setWorkBean(root.getJSONObject("data"));
            WorkPagePresenter.getView(presenter).showWorkData(WorkPagePresenter.getModel(presenter).getWorkBean());
        } else {
            CommonUtils.showTextToast(WorkPagePresenter.getContext(presenter), root.optString("msg"));
        }
    }
}
