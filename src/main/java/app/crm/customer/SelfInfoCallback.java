/*
 * Receives the user's own info requested by MinePresenter.fetchUserInfo. The reply's data field is
 * stored in the model as a string, and the info the model then returns is pushed to the view.
 */
package app.crm.customer;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SelfInfoCallback extends ApiCallback<ResponseBody> {
    public final MinePresenter presenter;

    public SelfInfoCallback(MinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure(Throwable exception) {
        super.failure(exception);
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        JSONObject object = new JSONObject(result.string());
        // The view update must follow this store, since it reads back what the model holds.
        MinePresenter.getModel(presenter).setTMySelfInfo(object.optString("data"));
        MinePresenter.getView(presenter).setMySelfInfo(MinePresenter.getModel(presenter).getTMySelfInfo());
    }
}
