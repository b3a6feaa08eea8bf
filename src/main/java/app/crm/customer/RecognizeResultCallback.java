/*
 * Handles one poll for an OCR recognition result. Only a true result that carries recognizeResult
 * is shown through OcrPresenter.showOcrResult. A transport failure, a false result, or a true
 * result without that field all reschedule recognition with the task's num, so the poll is
 * repeated.
 */
package app.crm.customer;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RecognizeResultCallback extends ApiCallback<ResponseBody> {
    public final RecognizeRetryTask recognizeTask;

    public RecognizeResultCallback(RecognizeRetryTask recognizeTask) {
        this.recognizeTask = recognizeTask;
    }

    @Override
    public void failure() {
        super.failure();
        OcrPresenter.scheduleRecognize(recognizeTask.presenter, recognizeTask.num);
    }







    @Override
    public void success(ResponseBody result) throws Exception {
        JSONObject bodyObject = new JSONObject(result.string());
        boolean value = bodyObject.optBoolean("result", false);
        if (value) {

            if (bodyObject.has("recognizeResult")) {
                // optString yields the field as text, which is then parsed into its own
                // JSONObject.
                JSONObject jsonObject = new JSONObject(bodyObject.optString("recognizeResult"));
                OcrPresenter.showOcrResult(recognizeTask.presenter, jsonObject);
            } else {
                OcrPresenter.scheduleRecognize(recognizeTask.presenter, recognizeTask.num);
            }
        } else {
            OcrPresenter.scheduleRecognize(recognizeTask.presenter, recognizeTask.num);
        }
    }
}
