/*
 * Handles the login reply. It closes the progress dialog and, on success, loads the service list
 * into the model. With more than one service it opens the selection dialog, and with exactly one
 * it calls enterCrm directly, passing the plain password either way.
 */
package app.crm.customer;

import com.jalverix.quarolor.R;

import org.json.JSONObject;

import app.net.ApiCallback;
import app.crm.util.CommonUtils;
import okhttp3.ResponseBody;

public class ServiceLoginObserver extends ApiCallback<ResponseBody> {
    public final CrmLoginPresenter presenter;
    public final String password;

    public ServiceLoginObserver(CrmLoginPresenter presenter, String password) {
        this.presenter = presenter;
        this.password = password;
    }

    @Override
    public void failure() {
        super.failure();
        presenter.progressDialog.dismiss();
    }

    @Override
    public void success(ResponseBody val) throws Exception {
        // Closed before parsing, so the dialog goes away whatever the result.
        presenter.progressDialog.dismiss();
        JSONObject json = new JSONObject(val.string());
        if (json.optBoolean("result")) {
            presenter.loginModel.setSelectCrmServiceList(json.getJSONArray("servicelist"));
            // With several services, the entry at selectedIndex (0 after login) is marked so that
            // row starts checked. An empty list opens nothing and enters nothing.
            if (presenter.loginModel.getSelectCrmServiceList().size() > 1) {
                presenter.loginModel.getSelectCrmServiceList().get(presenter.selectedIndex).setSelect(true);
                presenter.showServiceSelectDialog(presenter.context,
                        R.layout.dialog_crm_selectaddress,
                        presenter.loginModel.getSelectCrmServiceList(),
                        password);
            } else if (presenter.loginModel.getSelectCrmServiceList().size() == 1) {
                presenter.enterCrm(presenter.loginModel.getSelectCrmServiceList().get(presenter.selectedIndex), password);
            }
        } else {
            // This reply keeps its error text under "message", not the "msg" key read by the map
            // observers.
            CommonUtils.showTextToast(presenter.context, json.optString("message"));
        }
    }
}
