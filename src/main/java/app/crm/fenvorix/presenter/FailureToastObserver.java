/*
 * Response handler for WorkInfoPresenter requests whose success needs no further action. The body
 * is parsed, and only a code other than 200 shows the server's message as a text toast. Failures
 * keep the base ApiCallback behaviour.
 */
package app.crm.fenvorix.presenter;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class FailureToastObserver extends ApiCallback<ResponseBody> {
    public final WorkInfoPresenter presenter;

    public FailureToastObserver(WorkInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody t) throws Exception {
        String s = t.string();
        JSONObject resp = new JSONObject(s);
        // A missing "code" defaults to 0, so such a reply also shows the toast.
        int code = resp.optInt("code", 0);
        if (code != 200) {
            CommonUtils.showTextToast(WorkInfoPresenter.getContext(presenter), resp.optString("message"));
        }
    }

}
