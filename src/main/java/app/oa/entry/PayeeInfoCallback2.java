/*
 * Fetches payee details for a contract. A code-200 reply with a "data" object is wrapped in
 * OAPayeeInfoBean and given to the presenter's view. A 200 reply without data does nothing. Other
 * codes, and network errors, show a toast.
 */
package app.oa.entry;

import android.content.Context;

import com.jalverix.quarolor.oa.bean.OAPayeeInfoBean;

import app.net.ApiCallback;
import app.net.NetErrorHelper;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PayeeInfoCallback2 extends ApiCallback<ResponseBody> {
    public final ContractPresenter presenter;
    public final Context context;

    public PayeeInfoCallback2(ContractPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void failure(Throwable error) {
        super.failure(error);
        // NetErrorHelper turns the throwable into the message text for the toast.
        AppUtils.showToast(context, NetErrorHelper.getErrorMessage(error));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        final JSONObject json = new JSONObject(responseBody.string());
        if (200 == json.optInt("code")) {
            final JSONObject data = json.optJSONObject("data");
            // A missing or non-object "data" leaves the payee info unchanged and shows nothing.
            if (null != data) {
                ContractPresenter.getView(presenter).updatePayeeInfo(new OAPayeeInfoBean(data));
            }
        } else {
            AppUtils.showToast(context, json.optString("message"));
        }
    }
}
