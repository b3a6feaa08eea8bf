/*
 * Parses a JSON response body and, only when its "code" is 200, stores the "data" boolean (false
 * if absent) on the given ApprovePresenter through its static setter; any other code leaves the
 * presenter unchanged.
 */
package app.oa.entry;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.net.ApiCallback;

public class BooleanResultObserver extends ApiCallback<ResponseBody> {
    public final ApprovePresenter presenter;

    public BooleanResultObserver(ApprovePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(ResponseBody s) throws Exception {
        String resp = s.string();
        JSONObject jObject = new JSONObject(resp);
        if (200 == jObject.optInt("code")) {
            ApprovePresenter.setNextApproverChosen(presenter, jObject.optBoolean("data", false));
        }
    }

}
