/*
 * Handles the reply to creating an OCR task. A true result passes the returned taskId to
 * OcrPresenter.scheduleRecognize so polling for the result begins, while a false result or a
 * transport failure reports OCR failure.
 */
package app.crm.customer;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TaskCreateCallback extends ApiCallback<ResponseBody> {
    public final OcrPresenter view;

    public TaskCreateCallback(OcrPresenter view) {
        this.view = view;
    }

    @Override
    public void failure() {
        OcrPresenter.reportOcrFailure(view);
        super.failure();
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        JSONObject object = new JSONObject(result.string());
        if (object.optBoolean("result", false)) {//创建任务成功
            // A missing taskId becomes an empty string and is still scheduled.
            String taskId = object.optString("taskId", "");
            OcrPresenter.scheduleRecognize(view, taskId);
        } else {
            OcrPresenter.reportOcrFailure(view);
        }
    }
}
