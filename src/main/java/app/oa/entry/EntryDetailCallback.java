/*
 * Parses an entry-detail response and feeds it into a ContractPresenter. On code 200 with a data
 * object, it builds an EntryDetailModel, copies its type into the presenter and refreshes the
 * view. For types 14 and 15 it then also calls deleteEntry with the stored employee and the
 * model's form id. A 200 without data, or an error carrying the no-permission text, shows a
 * one-button dialog; any other error shows the server message as a toast.
 */
package app.oa.entry;

import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.EntryDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.home.popup.SimpleDialog;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class EntryDetailCallback extends ApiCallback<ResponseBody> {

    public final ContractPresenter presenter;
    public final Context context;
    public final EmployeeInfoBean employee;

    public EntryDetailCallback(ContractPresenter presenter2, Context context2, EmployeeInfoBean employeeInfoBean) {
        presenter = presenter2;
        context = context2;
        employee = employeeInfoBean;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        ContractPresenter.getLogger().error("onError --> %s", throwable.toString());
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String response = body.string();
        ContractPresenter.getLogger().debug("onResponse --> %s", response);
        try {
            // An empty body returns silently, with no dialog, toast or model change.
            if (TextUtils.isEmpty(response)) return;
            JSONObject result = new JSONObject(response);
            if (200 == result.optInt("code")) {
                JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    // The model is stored first because the next line reads its type back through
                    // ContractPresenter.getModel.
                    ContractPresenter.setModel(presenter, new EntryDetailModel(data, true, false));
                    ContractPresenter.setType(presenter, ContractPresenter.getModel(presenter).getType());
                    ContractPresenter.doRefreshView(presenter);
                    // deleteEntry runs only after the view has been refreshed with the newly
                    // loaded model, and it uses that model's form id.
                    if (ContractPresenter.getType(presenter) == 14 || ContractPresenter.getType(presenter) == 15) {
                        presenter.deleteEntry(context, this.employee, ContractPresenter.getModel(presenter).getFormId());
                    }
                } else {
                    // A 200 reply without a data object is treated as no permission. Its button
                    // uses FinishActivityClickListener, while the non-200 branch below uses
                    // CloseActivityClickListener.
                    final SimpleDialog.Builder builder = new SimpleDialog.Builder(context);
                    builder.setMessage("抱歉！您无权查看该内容");
                    builder.setPositiveButton("确定", new FinishActivityClickListener(EntryDetailCallback.this));
                    builder.create().show();
                }
            } else {
                // The server message must match the no-permission text exactly. Any other message,
                // including an empty one, falls through to a toast.
                if ("抱歉！您无权查看该内容".equals(result.optString("message"))) {
                    final SimpleDialog.Builder builder = new SimpleDialog.Builder(context);
                    builder.setMessage("抱歉！您无权查看该内容");
                    builder.setPositiveButton("确定", new CloseActivityClickListener(EntryDetailCallback.this));
                    builder.create().show();
                } else {
                    AppUtils.showToast(context, result.optString("message"));
                }
            }
        } catch (JSONException e) {
            // Only JSON parse errors are caught and logged here. An exception from body.string()
            // propagates out of success.
            ContractPresenter.getLogger().logException(e);
        }
    }
}
