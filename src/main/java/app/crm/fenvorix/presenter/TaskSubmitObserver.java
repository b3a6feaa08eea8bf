/*
 * Handles the reply to the OCR photo upload. Code 200 reads data.taskId and starts polling through
 * startQuery. Any other code, or a failure, ends the attempt with showFailure, which closes the
 * dialog and reports ocrFail.
 */
package app.crm.fenvorix.presenter;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TaskSubmitObserver extends ApiCallback<ResponseBody> {
    public final OcrPresenter presenter;

    public TaskSubmitObserver(OcrPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure() {
        OcrPresenter.showFailure(presenter);
        super.failure();
    }

    @Override
    public void success(ResponseBody t) throws Exception {
        String s = t.string();
        JSONObject resp = new JSONObject(s);
        int code = resp.optInt("code", 0);
        if (code == 200) {
            JSONObject data = resp.optJSONObject("data");
            // With an empty default, a reply without taskId makes QueryTask fail on its first run
            // instead of polling.
            String taskId = data.optString("taskId", "");
            OcrPresenter.startQuery(presenter, taskId);
        } else {
            OcrPresenter.showFailure(presenter);
        }
    }

}
