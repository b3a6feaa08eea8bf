/*
 * Handles the reply to the attendance-error detail request that
 * AttendErrorPresenter.loadAttendError sends. A successful body is parsed, and its "application"
 * object, together with the form id and employee info captured at construction, becomes a new
 * AttendErrorModel installed in the presenter. The outcome is then passed to the activity's
 * AttenErrorCallback, which gets the model's bean on success. A network failure reports false with
 * a null bean.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.AttendErrorModel;

import app.net.ApiCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendErrorLoadCallback extends ApiCallback<ResponseBody> {
    public final AttendErrorPresenter presenter;
    public final EntryApplyActivity.AttenErrorCallback callback;
    public final String formId;
    public final EmployeeInfoBean employeeInfo;

    public AttendErrorLoadCallback(AttendErrorPresenter presenter, EntryApplyActivity.AttenErrorCallback callback, String formId, EmployeeInfoBean employeeInfo) {
        this.presenter = presenter;
        this.callback = callback;
        this.formId = formId;
        this.employeeInfo = employeeInfo;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        callback.onAttenErrorLoaded(false, null);
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        // ResponseBody.string() consumes the body, so the text is kept in a local and reused for
        // logging and parsing.
        String json = response.string();
        AttendErrorPresenter.getLogger().debug("onResponse --> %s", new Object[]{json});
        boolean result = false;
        try {
            JSONObject obj = new JSONObject(json);
            // optJSONObject yields null when the key is absent or not an object, so a reply
            // without "application" skips the model swap and reports false instead of throwing.
            JSONObject message = obj.optJSONObject("application");
            if (message != null) {
                presenter.setModel(new AttendErrorModel(message, formId, employeeInfo));
                try {
                    // The remark is re-decoded as GB2312 bytes read as UTF-8 only for the debug
                    // log; the model's stored remark is left unchanged.
                    byte[] bytes = presenter.getModel().getRemark().getBytes("GB2312");
                    String convertRemark = new String(bytes, "UTF-8");
                    AttendErrorPresenter.getLogger().debug("onResponse --> %s", new Object[]{convertRemark});
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                result = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The bean is read from the presenter's newly installed model, so it is requested only
        // when result is true.
        callback.onAttenErrorLoaded(result, result ? presenter.getModel().getBean() : null);
    }
}
