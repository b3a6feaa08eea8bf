/*
 * Parses the create-dispatch response body as JSON and reports to the presenter's view whether the
 * code was 200, passing the server message in both cases.
 */
package app.crm.fenvorix.presenter;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CreateObserver extends ApiCallback<ResponseBody> {
    public final CreatePresenter presenter;

    public CreateObserver(CreatePresenter createPresenter) {
        this.presenter = createPresenter;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // Reading the body consumes it, and a body that is not JSON makes this constructor throw
        // out of success.
        JSONObject response = new JSONObject(responseBody.string());
        if (response.optInt("code") == 200) {
            CreatePresenter.getView(this.presenter).onSubmitResult(true, response.optString("message"));
        } else {
            CreatePresenter.getView(this.presenter).onSubmitResult(false, response.optString("message"));
        }
    }
}
