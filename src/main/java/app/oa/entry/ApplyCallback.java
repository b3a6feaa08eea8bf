/*
 * Handles the server reply to an apply request for a contract form. The body is logged and parsed
 * as JSON. When the numeric "code" is 200, the presenter is asked to approve the entry for the
 * form id and employee given to the constructor, and a success toast is shown; any other code
 * shows a failure toast. Network errors and unparsable bodies are written to the presenter's
 * logger.
 */
package app.oa.entry;

import android.content.Context;
import android.widget.Toast;

import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCallback extends ApiCallback<ResponseBody> {
    public final ContractPresenter presenter;
    public final Context context;
    public final String formId;
    public final EmployeeInfoBean employee;

    public ApplyCallback(ContractPresenter presenter, Context context, String formId, EmployeeInfoBean employee) {
        this.presenter = presenter;
        this.context = context;
        this.formId = formId;
        this.employee = employee;
    }

    @Override
    public void failure(Throwable error) {
        super.failure(error);
        ContractPresenter.getLogger().error("onError --> %s", error.toString());
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // The body is read into a string once and reused for both the debug log and the JSON
        // parse.
        final String html = responseBody.string();
        ContractPresenter.getLogger().debug("onResponse --> %s", html);
        try {
            final JSONObject json = new JSONObject(html);
            if (200 == json.optInt("code")) {
                json.optJSONObject("message");
                // Runs before the toast and passes false as the last argument.
                presenter.approveEntry(context, formId, employee, false);
                Toast.makeText(context, "抄送成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
            }
        } catch (final JSONException e) {
            ContractPresenter.getLogger().logException(e);
        }
    }
}
