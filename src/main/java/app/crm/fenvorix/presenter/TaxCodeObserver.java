/*
 * Checks the tax code response and shows the server message as a toast when the code is not 200. A
 * passing check produces no visible result.
 */
package app.crm.fenvorix.presenter;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.crm.util.CommonUtils;

public class TaxCodeObserver extends ApiCallback<ResponseBody> {
    public final CreatePresenter presenter;

    public TaxCodeObserver(CreatePresenter createPresenter) {
        this.presenter = createPresenter;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject response = new JSONObject(responseBody.string());
        // A missing code defaults to 0, so it is handled like a failed check.
        if (response.optInt("code", 0) != 200) {
            CommonUtils.showTextToast(CreatePresenter.getContext(this.presenter), response.optString("message"));
        }
    }
}
