/*
 * Handles the reply that decides whether the user can go on to an apply screen. On code 200 it
 * opens the apply screen through the presenter's view, but only when data.status is 1, passing the
 * reply's formType. Any other code toasts the server message.
 */
package app.oa.entry;

import android.content.Context;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class GoApplyCallback extends ApiCallback<ResponseBody> {
    public final ContractPresenter presenter;
    public final Context context;

    public GoApplyCallback(ContractPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // A body that is not JSON makes this throw out of success, because no parse error is
        // caught here.
        final JSONObject json = new JSONObject(responseBody.string());
        if (200 == json.optInt("code")) {
            // A code-200 reply without a "data" object is treated as a missing status (0).
            final JSONObject data = json.optJSONObject("data");
            final int status = data == null ? 0 : data.optInt("status", 0);
            // Statuses other than 1, including the missing-data default of 0, do nothing and show
            // no message.
            if (1 == status) {
                ContractPresenter.getView(presenter).goApply(data.optInt("formType"));
            }
        } else {
            AppUtils.showToast(context, json.optString("message"));
        }
    }
}
