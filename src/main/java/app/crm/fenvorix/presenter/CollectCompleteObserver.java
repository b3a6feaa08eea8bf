/*
 * Handles the reply to WorkInfoPresenter's collection-complete request. The presenter's progress
 * dialog is dismissed both on failure and on success. On code 200 the message and
 * DC_COLLECTION_COMPLETE go to the presenter's finishWithResult; any other code shows the message
 * as a text toast.
 */
package app.crm.fenvorix.presenter;

import crm.fenvorix.event.FenvoRixEvent;
import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CollectCompleteObserver extends ApiCallback<ResponseBody> {
    public final WorkInfoPresenter presenter;

    public CollectCompleteObserver(WorkInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure() {
        super.failure();
        WorkInfoPresenter.getProgressDialog(presenter).dismiss();
    }

    @Override
    public void success(ResponseBody t) throws Exception {
        // The dialog is dismissed before the body is read, so it closes even if reading or parsing
        // the body throws.
        WorkInfoPresenter.getProgressDialog(presenter).dismiss();
        String s = t.string();
        JSONObject resp = new JSONObject(s);
        int code = resp.optInt("code");
        if (code == 200) {
            presenter.finishWithResult(resp.optString("message"), FenvoRixEvent.DC_COLLECTION_COMPLETE);
        } else {
            CommonUtils.showTextToast(WorkInfoPresenter.getContext(presenter), resp.optString("message"));
        }
    }
}
