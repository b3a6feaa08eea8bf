/*
 * Loads an out-of-office business entry for the apply screen. On a "true" result with a "message"
 * object, it builds the presenter's model from that object, the apply id and the employee. The
 * screen callback then always receives the outcome: the built bean on success, or false and null
 * on any failure, network error included.
 */
package app.oa.entry;

import android.content.Context;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.OutBusinessModel;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OutBusinessCallback extends ApiCallback<ResponseBody> {
    public final OutBusinessPresenter presenter;
    public final EntryApplyActivity.OutBusinessCallback callback;
    public final String applyId;
    public final EmployeeInfoBean employee;
    public final Context context;

    public OutBusinessCallback(OutBusinessPresenter presenter, EntryApplyActivity.OutBusinessCallback callback, String applyId,
                               EmployeeInfoBean employee, Context context) {
        this.presenter = presenter;
        this.callback = callback;
        this.applyId = applyId;
        this.employee = employee;
        this.context = context;
    }

    @Override
    public void failure(Throwable error) {
        super.failure(error);
        callback.onOutBusinessLoaded(false, null);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        final String html = responseBody.string();
        OutBusinessPresenter.getLogger().debug("onResponse --> %s", html);
        JSONObject message;
        boolean ok = false;
        try {
            final JSONObject json = new JSONObject(html);
            // getJSONObject throws when "message" is missing or not an object; the catch leaves ok
            // false.
            message = json.getJSONObject("message");
            if (null != message && "true".equals(json.optString("result"))) {
                // The model is stored on the presenter, so later presenter calls work on this
                // loaded entry.
                presenter.model = new OutBusinessModel(message, applyId, employee);
                ok = true;
            } else {
                // On a non-true result the toast shows the nested message object's own "message"
                // text.
                AppUtils.showToast(context, message.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the screen hears back even when parsing failed.
        callback.onOutBusinessLoaded(ok, ok ? presenter.model.getOutBusinessBean() : null);
    }
}
