/*
 * Handles the reply to the leave-detail request that LeavePresenter.loadLeave sends. A parsed
 * "message" object, together with the captured form id and employee info, becomes a new LeaveModel
 * in the presenter, and the LeaveCallback is told whether that worked. A network failure reports
 * false with a null bean.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.LeaveModel;

import app.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveLoadCallback extends ApiCallback<ResponseBody> {
    public final LeavePresenter presenter;
    public final EntryApplyActivity.LeaveCallback callback;
    public final String formId;
    public final EmployeeInfoBean employeeInfo;

    public LeaveLoadCallback(LeavePresenter presenter, EntryApplyActivity.LeaveCallback callback, String formId, EmployeeInfoBean employeeInfo) {
        this.presenter = presenter;
        this.callback = callback;
        this.formId = formId;
        this.employeeInfo = employeeInfo;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        callback.onLeaveLoaded(false, null);
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        String json = response.string();
        boolean result = false;
        try {
            JSONObject obj = new JSONObject(json);
            // getJSONObject throws JSONException when "message" is missing or not an object; that
            // exception is caught below, leaving result false.
            JSONObject message = obj.getJSONObject("message");
            if (message != null) {
                // Replacing the presenter's model drops the company and employee ids set in the
                // presenter's constructor unless LeaveModel restores them from employeeInfo.
                presenter.model = new LeaveModel(message, formId, employeeInfo);
                result = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The bean is requested only after a model was installed.
        callback.onLeaveLoaded(result, result ? presenter.model.getBean() : null);
    }
}
