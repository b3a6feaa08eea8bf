/*
 * Handles the user-list response for SelectPresenter. On code 200 it stores the JSON in the model
 * under the requested list position and hands the model's resulting data to the view. Any other
 * code is ignored, so the view gets no call.
 */
package app.crm.fenvorix.presenter;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SelectDataObserver extends ApiCallback<ResponseBody> {
    public final SelectPresenter presenter;
    public final int position;

    public SelectDataObserver(SelectPresenter selectPresenter, int i) {
        this.presenter = selectPresenter;
        this.position = i;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject response = new JSONObject(responseBody.string());
        if (response.optInt("code") == 200) {
            SelectPresenter.getModel(this.presenter).setData(response, this.position);
            SelectPresenter.getView(this.presenter).onResult(SelectPresenter.getModel(this.presenter).getData());
        }
    }
}
