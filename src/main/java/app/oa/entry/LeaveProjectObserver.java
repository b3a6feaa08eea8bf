/*
 * Loads leave project names for LeavePresenter. When the boolean "result" is true, each entry's
 * "c_name" in the "message" array is appended to the list the presenter already holds. That whole
 * list is stored on the model, and the view is updated from the model's copy. JSON errors,
 * including a missing array, are routed to failure.
 */
package app.oa.entry;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;

public class LeaveProjectObserver extends ApiCallback<ResponseBody> {
    public final LeavePresenter presenter;

    public LeaveProjectObserver(LeavePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        e.printStackTrace();
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String response = body.string();
        try {
            JSONObject jObject = new JSONObject(response);
            if (jObject.optBoolean("result")) {
                JSONArray array = jObject.getJSONArray("message");
                // Names are added to the presenter's existing list rather than a new one, so
                // whatever it already contains stays in front of them.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    LeavePresenter.getApprovers(presenter).add(json.optString("c_name"));
                }
                presenter.model.setLeaveProject(LeavePresenter.getApprovers(presenter));
                LeavePresenter.getView(presenter).setLeaveProject(presenter.model.getLeaveProject());
            }
        } catch (JSONException e) {
            failure(e);
        }
    }
}
