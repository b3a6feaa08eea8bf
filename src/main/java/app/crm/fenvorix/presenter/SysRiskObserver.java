/*
 * Handles the system risk rating response. A 200 code passes the data object to the view's success
 * handler, and any other code shows the server message as a toast.
 */
package app.crm.fenvorix.presenter;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.crm.util.CommonUtils;

public class SysRiskObserver extends ApiCallback<ResponseBody> {
    public final SysRiskPresenter presenter;

    public SysRiskObserver(SysRiskPresenter sysRiskPresenter) {
        this.presenter = sysRiskPresenter;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject response = new JSONObject(responseBody.string());
        if (response.optInt("code") == 200) {
            // optJSONObject hands null to the view when data is absent or not an object.
            SysRiskPresenter.getView(this.presenter).onSysRiskSuccess(response.optJSONObject("data"));
        } else {
            CommonUtils.showTextToast(SysRiskPresenter.getContext(this.presenter), response.optString("message"));
        }
    }
}
