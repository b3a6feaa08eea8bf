/*
 * Handles the reply to a loan-form detail request for LoanApplyPresenter. It logs the raw body and
 * parses it. A "message" object, together with the captured form id and employee info, becomes a
 * new LeonModel in the presenter. It then reports the outcome to the activity's LeonCallback. A
 * network failure reports false with a null bean.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.LeonModel;

import app.net.ApiCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LeonLoadCallback extends ApiCallback<ResponseBody> {
    public final LoanApplyPresenter presenter;
    public final EntryApplyActivity.LeonCallback callback;
    public final String formId;
    public final EmployeeInfoBean employeeInfo;

    public LeonLoadCallback(LoanApplyPresenter presenter, EntryApplyActivity.LeonCallback callback, String formId, EmployeeInfoBean employeeInfo) {
        this.presenter = presenter;
        this.callback = callback;
        this.formId = formId;
        this.employeeInfo = employeeInfo;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        callback.onLeonLoaded(false, null);
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        // The body can be read only once, so the string is kept and reused for both the log and
        // the parsing.
        String json = response.string();
        LoanApplyPresenter.getLogger().debug("onResponse --> %s", new Object[]{json});
        boolean result = false;
        try {
            JSONObject obj = new JSONObject(json);
            // getJSONObject throws when "message" is missing or not an object, and the catch below
            // then leaves result false.
            JSONObject message = obj.getJSONObject("message");
            if (message != null) {
                // The presenter's model is replaced outright; the LeonCallback later receives the
                // bean taken from this new model.
                presenter.model = new LeonModel(message, formId, employeeInfo);
                try {
                    // This re-decoding feeds only the debug log and does not change the model's
                    // remark.
                    byte[] bytes = presenter.model.getRemark().getBytes("GB2312");
                    String convertRemark = new String(bytes, "UTF-8");
                    LoanApplyPresenter.getLogger().debug("onResponse --> %s", new Object[]{convertRemark});
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                result = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The bean is requested only when a model was installed.
        callback.onLeonLoaded(result, result ? presenter.model.getBean() : null);
    }
}
