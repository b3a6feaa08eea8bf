/*
 * Handles the organisation tree reply. A true result stores the whole JSON in the model and gives
 * the model's tree to the view. A false result shows msg and gives null, as a failure does,
 * without a toast.
 */
package app.crm.customer;

import org.json.JSONObject;

import app.net.ApiCallback;
import app.crm.util.CommonUtils;
import okhttp3.ResponseBody;

public class OrganizeObserver extends ApiCallback<ResponseBody> {
    public final GjMapPresenter presenter;

    public OrganizeObserver(GjMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        presenter.view.updateTitilePullData(null);
    }

    @Override
    public void success(ResponseBody val) throws Exception {
        JSONObject json = new JSONObject(val.string());
        if (json.optBoolean("result")) {
            presenter.model.setTreeOrganize(json);
            presenter.view.updateTitilePullData(presenter.model.getTreeOrganize());
        } else {
            CommonUtils.showTextToast(presenter.context, json.optString("msg"));
            presenter.view.updateTitilePullData(null);
        }
    }
}
